/*
 * Drives the FI endpoints: create, list, find and rename, adding customers under an FI, linking an
 * existing customer to one FI only, and deleting an FI along with its customers and their
 * accounts. Customers made under an FI come back only through Location, so the tests read their
 * ids from that header through the helpers.
 */
package com.norsarel.fi.controller;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.matchesPattern;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.web.util.NestedServletException;

class FIControllerTest extends ApiTest {

	@Test
	void createsListsFindsAndRenamesFIs() throws Exception {
		int fiId = createFI();
		int custId = createCustomer(fiId);

		mvc.perform(get("/fis")).andExpect(jsonPath("$[*].id", hasItem(fiId)));
		mvc.perform(get("/fis/" + fiId)).andExpect(jsonPath("$.name").value("First Bank"));
		mvc.perform(get("/fis/" + UNKNOWN)).andExpect(status().isNotFound());

		// The body holds only a name, yet the reply must still list the customer, so renaming
		// keeps the customers of the FI.
		send(put("/fis/" + fiId), "{\"name\":\"Renamed\"}").andExpect(jsonPath("$.name").value("Renamed"))
				.andExpect(jsonPath("$.customers[0].id").value(custId));
		// Renaming an unknown id is expected to give 404, as lookups do.
		send(put("/fis/" + UNKNOWN), "{\"name\":\"Renamed\"}").andExpect(status().isNotFound());
	}

	@Test
	void addsAndFindsCustomersOfAnFI() throws Exception {
		int fiId = createFI();
		int otherFiId = createFI();

		// Creating under an FI answers 201 with an empty body and a Location that nests the
		// customer under that FI, which is why ApiTest reads customer ids from the header.
		send(post("/fis/" + fiId + "/customers"), "{\"name\":\"Alice\"}").andExpect(status().isCreated())
				.andExpect(header().string("Location", matchesPattern(".*/fis/" + fiId + "/customers/\\d+")))
				.andExpect(content().string(""));
		int custId = createCustomer(fiId);

		mvc.perform(get("/fis/" + fiId + "/customers")).andExpect(jsonPath("$[*].id", hasItem(custId)));
		mvc.perform(get("/fis/" + fiId + "/customers/" + custId)).andExpect(jsonPath("$.name").value("Alice"));
		// A customer of one FI is not found under another FI.
		mvc.perform(get("/fis/" + otherFiId + "/customers/" + custId)).andExpect(status().isNotFound());
	}

	@Test
	void linksACustomerToOneFIOnly() throws Exception {
		int fiId = createFI();
		int otherFiId = createFI();
		int custId = id(send(post("/customers"), "{\"name\":\"Bob\"}"));

		mvc.perform(put("/fis/" + fiId + "/customers/" + custId)).andExpect(jsonPath("$.customers[*].id", hasItem(custId)));
		mvc.perform(get("/fis/" + fiId + "/customers/" + custId)).andExpect(status().isOk());

		// As with accounts, a second FI is refused through a wrapped exception that escapes
		// MockMvc, and the test checks the message of its cause.
		NestedServletException refused = assertThrows(NestedServletException.class,
				() -> mvc.perform(put("/fis/" + otherFiId + "/customers/" + custId)));
		assertTrue(refused.getCause().getMessage().contains("already member"));
	}

	@Test
	void deletesAnFIWithItsCustomersAndAccounts() throws Exception {
		int fiId = createFI();
		int custId = createCustomer(fiId);
		int accId = createAccount(custId);

		mvc.perform(delete("/fis/" + fiId)).andExpect(content().string("Deleted:" + fiId));
		mvc.perform(get("/fis/" + fiId)).andExpect(status().isNotFound());
		// Removal cascades from the FI to its customers and on to their accounts, so both lookups
		// give 404.
		mvc.perform(get("/customers/" + custId)).andExpect(status().isNotFound());
		mvc.perform(get("/accounts/" + accId)).andExpect(status().isNotFound());
	}

}
