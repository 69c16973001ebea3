/*
 * Provides create, read, update and delete for offers under /offers, delegating each call to the
 * injected OfferService after an INFO log line. Unlike the other controllers, these endpoints have
 * no @ApiOperation, so Swagger lists them without summaries.
 */
package com.norsarel.fi.controller;

import com.norsarel.fi.entity.Offer;
import com.norsarel.fi.service.OfferService;

import io.swagger.annotations.Api;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(description = "Operations pertaining to Offers")
public class OfferController {

	private static final Logger LOG = LoggerFactory.getLogger(OfferController.class);

	@Autowired
	private OfferService offerService;

	@GetMapping(value = "/offers")
	public List<Offer> getOffers() {
		LOG.info("getOffers()");
		return offerService.getOffers();
	}

	@GetMapping(value = "/offers/{id}")

	public Offer getOfferById(@PathVariable long id) {
		LOG.info("getOfferById()");
		return offerService.getOfferById(id);
	}

	@PostMapping(value = "/offers")
	public Offer saveOffer(@RequestBody @Valid Offer offer) {
		LOG.info("saveOffer()");
		return offerService.saveOffer(offer);
	}

	@DeleteMapping(value = "/offers/{id}")
	public ResponseEntity<Offer> deleteOffer(@PathVariable long id) {
		LOG.info("deleteOffer()");
		// The service builds the whole ResponseEntity, so the service, not this controller,
		// decides the status code and body of a delete.
		return offerService.deleteOffer(id);
	}

	@PutMapping(value = "/offers/{id}")
	public Offer updateOffer(@PathVariable long id, @RequestBody Offer newOffer) {
		LOG.info("updateOffer()");
		return offerService.updateOffer(id, newOffer);
	}

}
