/*
 * Drives the offer endpoints and the repository lookup by description. It covers creation with
 * validation, reading, updating, and deleting an offer that an account still lists.
 */
package com.norsarel.fi.controller;

import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.norsarel.fi.repository.OfferRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class OfferControllerTest extends ApiTest {

	/**
	 * Called directly, without going through HTTP, to test findByDescr.
	 */
	@Autowired
	private OfferRepository offerRepository;

	@Test
	void createsListsFindsAndUpdatesOffers() throws Exception {
		int offerId = id(send(post("/offers"), "{\"descr\":\"Gold\"}").andExpect(status().isOk()));
		// A blank descr breaks the NotBlank rule on Offer and is answered with 400.
		send(post("/offers"), "{\"descr\":\"\"}").andExpect(status().isBadRequest());

		mvc.perform(get("/offers")).andExpect(jsonPath("$[*].id", hasItem(offerId)));
		mvc.perform(get("/offers/" + offerId)).andExpect(jsonPath("$.descr").value("Gold"));
		mvc.perform(get("/offers/" + UNKNOWN)).andExpect(status().isNotFound());

		send(put("/offers/" + offerId), "{\"descr\":\"Platinum\"}").andExpect(jsonPath("$.descr").value("Platinum"));
		mvc.perform(get("/offers/" + offerId)).andExpect(jsonPath("$.descr").value("Platinum"));
	}

	@Test
	void deletesAnOfferThatAnAccountLists() throws Exception {
		int accId = createAccount(createCustomer(createFI()));
		int offerId = createOffer(accId);
		// The offer is linked again although createOffer already linked it, so the delete below
		// meets an account that was asked to list it twice.
		mvc.perform(put("/accounts/" + accId + "/offers/" + offerId));

		// Deleting an offer is expected to answer 201 with a Location header, unlike the other
		// deletes, which answer with text.
		mvc.perform(delete("/offers/" + offerId)).andExpect(status().isCreated())
				.andExpect(header().exists("Location"));
		mvc.perform(get("/offers/" + offerId)).andExpect(status().isNotFound());
		// The account's list is empty afterwards because the PreRemove hook on Offer drops every
		// copy of the offer from each account that lists it before the row goes.
		mvc.perform(get("/accounts/" + accId + "/offers")).andExpect(jsonPath("$.length()").value(0));
		mvc.perform(delete("/offers/" + UNKNOWN)).andExpect(status().isNotFound());
	}

	@Test
	void findsAnOfferByDescr() throws Exception {
		int offerId = id(send(post("/offers"), "{\"descr\":\"Diamond\"}"));

		assertEquals(offerId, offerRepository.findByDescr("Diamond").getId());
		// An unmatched description gives null rather than an exception.
		assertNull(offerRepository.findByDescr("no such offer"));
	}

}
