/*
 * Drives the customer endpoints: plain creation and lookup, renaming without losing links, adding
 * accounts under a customer, linking a separately created account to one customer, and deleting a
 * customer together with its accounts. Tests build their own FI and customer chains. Two tests
 * make a second customer to check that an account is neither found nor linked under another owner.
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

class CustomerControllerTest extends ApiTest {

	@Test
	void createsListsAndFindsCustomers() throws Exception {
		int custId = id(send(post("/customers"), "{\"name\":\"Bob\"}"));

		mvc.perform(get("/customers")).andExpect(jsonPath("$[*].id", hasItem(custId)));
		mvc.perform(get("/customers/" + custId)).andExpect(jsonPath("$.name").value("Bob"));
		mvc.perform(get("/customers/" + UNKNOWN)).andExpect(status().isNotFound());
	}

	@Test
	void renamesACustomerKeepingItsAccountsAndFI() throws Exception {
		int fiId = createFI();
		int custId = createCustomer(fiId);
		int accId = createAccount(custId);

		// Only the name is sent, yet the reply must still show the account, so renaming keeps the
		// account list.
		send(put("/customers/" + custId), "{\"name\":\"Alice B\"}").andExpect(jsonPath("$.name").value("Alice B"))
				.andExpect(jsonPath("$.accounts[0].id").value(accId));
		// Reading through the FI path checks that the FI link survived the rename.
		mvc.perform(get("/fis/" + fiId + "/customers/" + custId)).andExpect(jsonPath("$.name").value("Alice B"));
		mvc.perform(get("/customers/" + custId + "/accounts/" + accId)).andExpect(status().isOk());
	}

	@Test
	void addsAndFindsAccountsOfACustomer() throws Exception {
		int custId = createCustomer(createFI());
		int otherCustId = createCustomer(createFI());

		// The 201 carries a Location that nests the new account under this customer and ends in
		// its numeric id.
		send(post("/customers/" + custId + "/accounts"), "{\"type\":\"Checking\"}").andExpect(status().isCreated())
				.andExpect(header().string("Location", matchesPattern(".*/customers/" + custId + "/accounts/\\d+")));
		int accId = createAccount(custId);

		mvc.perform(get("/customers/" + custId + "/accounts")).andExpect(jsonPath("$[*].id", hasItem(accId)));
		mvc.perform(get("/customers/" + custId + "/accounts/" + accId)).andExpect(jsonPath("$.type").value("Checking"));
		// The account exists but belongs to another customer, so the nested lookup must give 404.
		mvc.perform(get("/customers/" + otherCustId + "/accounts/" + accId)).andExpect(status().isNotFound());
	}

	@Test
	void linksAnAccountToOneCustomerOnly() throws Exception {
		int custId = createCustomer(createFI());
		int otherCustId = createCustomer(createFI());
		int accId = id(send(post("/accounts"), "{\"type\":\"Savings\"}"));

		// The link request uses the "/customer/" path as it stands.
		mvc.perform(put("/customer/" + custId + "/accounts/" + accId))
				.andExpect(jsonPath("$.accounts[*].id", hasItem(accId)));
		mvc.perform(get("/customers/" + custId + "/accounts/" + accId)).andExpect(status().isOk());

		// A second owner is refused by an exception that MockMvc rethrows wrapped rather than by
		// an error status, so the test catches it and reads the message of its cause.
		NestedServletException refused = assertThrows(NestedServletException.class,
				() -> mvc.perform(put("/customer/" + otherCustId + "/accounts/" + accId)));
		assertTrue(refused.getCause().getMessage().contains("already added to another customer"));
	}

	@Test
	void deletesACustomerWithItsAccounts() throws Exception {
		int custId = createCustomer(createFI());
		int accId = createAccount(custId);

		// The reply is plain text naming the deleted id.
		mvc.perform(delete("/customers/" + custId)).andExpect(content().string("Deleted:" + custId));
		mvc.perform(get("/customers/" + custId)).andExpect(status().isNotFound());
		// The account is gone as well, matching the remove cascade and orphan removal on
		// Customer.accounts.
		mvc.perform(get("/accounts/" + accId)).andExpect(status().isNotFound());
		mvc.perform(delete("/customers/" + UNKNOWN)).andExpect(status().isNotFound());
	}

}
