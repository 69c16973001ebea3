/*
 * Drives the account endpoints end to end. It covers creation with validation, listing and lookup,
 * updates that leave the offer and customer links in place, linking offers, and deletion. Each
 * test builds its own FI, customer and account chain through the ApiTest helpers, so ids come from
 * replies rather than from fixed values.
 */
package com.norsarel.fi.controller;

import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

class AccountControllerTest extends ApiTest {

	@Test
	void createsListsAndFindsAccounts() throws Exception {
		int accId = id(send(post("/accounts"), "{\"type\":\"Savings\"}").andExpect(status().isOk()));
		// An empty type breaks the NotBlank rule on Account, so the request is expected to get
		// 400.
		send(post("/accounts"), "{\"type\":\"\"}").andExpect(status().isBadRequest());

		mvc.perform(get("/accounts")).andExpect(jsonPath("$[*].id", hasItem(accId)));
		mvc.perform(get("/accounts/" + accId)).andExpect(jsonPath("$.type").value("Savings"));
		mvc.perform(get("/accounts/" + UNKNOWN)).andExpect(status().isNotFound());
	}

	@Test
	void updatesAnAccountKeepingItsOffersAndCustomer() throws Exception {
		int custId = createCustomer(createFI());
		int accId = createAccount(custId);
		int offerId = createOffer(accId);

		// The body carries only the type, yet the reply must still list the offer, so the update
		// keeps fields that the body leaves out.
		send(put("/accounts/" + accId), "{\"type\":\"Premium\"}").andExpect(jsonPath("$.type").value("Premium"))
				.andExpect(jsonPath("$.accOffers[0].id").value(offerId));
		// Reading through the customer path shows that the customer link survived the update too.
		mvc.perform(get("/customers/" + custId + "/accounts/" + accId)).andExpect(jsonPath("$.type").value("Premium"));
		// A single space also counts as blank.
		send(put("/accounts/" + accId), "{\"type\":\" \"}").andExpect(status().isBadRequest());
	}

	@Test
	void addsLinksAndFindsOffersOfAnAccount() throws Exception {
		int accId = createAccount(createCustomer(createFI()));

		mvc.perform(post("/accounts/" + accId + "/offers").param("descr", "Silver"))
				.andExpect(jsonPath("$.id").value(accId)).andExpect(jsonPath("$.accOffers[0].descr").value("Silver"));
		int goldId = id(send(post("/offers"), "{\"descr\":\"Gold\"}"));
		// Gold exists but is not yet linked to this account, so a lookup through the account is
		// expected to give 404.
		mvc.perform(get("/accounts/" + accId + "/offers/" + goldId)).andExpect(status().isNotFound());

		mvc.perform(put("/accounts/" + accId + "/offers/" + goldId))
				.andExpect(jsonPath("$.accOffers[*].id", hasItem(goldId)));
		mvc.perform(get("/accounts/" + accId + "/offers")).andExpect(jsonPath("$[*].descr", hasItem("Gold")));
		mvc.perform(get("/accounts/" + accId + "/offers/" + goldId)).andExpect(jsonPath("$.descr").value("Gold"));
	}

	@Test
	void deletesAnAccountThatHasOffers() throws Exception {
		int accId = createAccount(createCustomer(createFI()));
		createOffer(accId);

		// The account still lists an offer, and the delete is expected to succeed with this plain
		// text reply.
		mvc.perform(delete("/accounts/" + accId)).andExpect(content().string("Account deleted"));
		mvc.perform(get("/accounts/" + accId)).andExpect(status().isNotFound());
		mvc.perform(delete("/accounts/" + UNKNOWN)).andExpect(status().isNotFound());
	}

}
