/*
 * Base class for the controller tests. It boots the whole application with a MockMvc client and
 * supplies helpers that post JSON and read ids back from a reply body or a Location header.
 * Further helpers build an FI, customer, account and offer, each needing the id of the one before.
 */
package com.norsarel.fi.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.jayway.jsonpath.JsonPath;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Calls the running application through MockMvc; ids are always read from the replies.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class ApiTest {

	/**
	 * Passed as an id that the tests expect to match nothing, so lookups and deletes give 404.
	 */
	static final long UNKNOWN = Long.MAX_VALUE;

	@Autowired
	MockMvc mvc;

	ResultActions send(MockHttpServletRequestBuilder request, String json) throws Exception {
		return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(json));
	}

	// The id field of a JSON reply.
	int id(ResultActions result) throws Exception {
		return JsonPath.read(result.andReturn().getResponse().getContentAsString(), "$.id");
	}

	// The last segment of a 201's Location.
	int locationId(ResultActions result) {
		String location = result.andReturn().getResponse().getHeader("Location");
		// For ".../fis/3/customers/7" the text after the last slash is "7", which gives 7.
		return Integer.parseInt(location.substring(location.lastIndexOf('/') + 1));
	}

	int createFI() throws Exception {
		return id(send(post("/fis"), "{\"name\":\"First Bank\"}"));
	}

	int createCustomer(int fiId) throws Exception {
		// Customers and accounts are read from Location because creating them under a parent
		// answers 201 with the id only in that header.
		return locationId(send(post("/fis/" + fiId + "/customers"), "{\"name\":\"Alice\"}"));
	}

	int createAccount(int custId) throws Exception {
		return locationId(send(post("/customers/" + custId + "/accounts"), "{\"type\":\"Checking\"}"));
	}

	int createOffer(int accId) throws Exception {
		// The reply is the whole account, so index 0 is the new offer only while the account had
		// no offer before.
		return JsonPath.read(mvc.perform(post("/accounts/" + accId + "/offers").param("descr", "Silver")).andReturn()
				.getResponse().getContentAsString(), "$.accOffers[0].id");
	}

}
