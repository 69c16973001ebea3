/*
 * Checks that the generated API description names all four controllers by their descriptions and
 * carries one operation summary, so the controller and operation annotations stay wired into the
 * published description.
 */
package com.norsarel.fi.controller;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

class ApiDocsTest extends ApiTest {

	@Test
	void describesTheFourControllers() throws Exception {
		// Only substrings are matched, so the rest of the document may change as long as these
		// phrases remain.
		mvc.perform(get("/v2/api-docs")).andExpect(status().isOk())
				.andExpect(content().string(containsString("Operations pertaining to FI")))
				.andExpect(content().string(containsString("Operations pertaining to Customers")))
				.andExpect(content().string(containsString("Operations pertaining to Customer Accounts")))
				.andExpect(content().string(containsString("Operations pertaining to Offers")))
				.andExpect(content().string(containsString("Find Offers by account id")));
	}

}
