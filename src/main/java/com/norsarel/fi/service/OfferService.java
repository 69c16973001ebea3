/*
 * Service layer for Offer entities that wraps OfferRepository. Lookups by id turn a missing row
 * into IdNotFoundException. Delete and update check that the offer exists before they act. The
 * delete method also builds an HTTP response from the current servlet request.
 */
package com.norsarel.fi.service;

import com.norsarel.fi.entity.Offer;
import com.norsarel.fi.exception.IdNotFoundException;
import com.norsarel.fi.repository.OfferRepository;

import java.net.URI;
import java.util.List;
import java.util.Optional;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

@Service
public class OfferService {
	private static final Logger LOG = LoggerFactory.getLogger(OfferService.class);

	@Autowired
	private OfferRepository offerRepository;

	public List<Offer> getOffers() {
		return offerRepository.findAll();
	}

	public Offer getOfferById(@PathVariable long id) {
		Optional<Offer> offer = offerRepository.findById(id);
		if (!offer.isPresent()) {
			throw new IdNotFoundException("id not found-" + id);
		}
		return offer.get();
	}

	public Offer saveOffer(@RequestBody @Valid Offer offer) {
		Offer newOff = offerRepository.save(offer);
		LOG.info("Offer Saved: " + newOff.getId());
		return newOff;

	}

	/**
	 * Removes the offer after confirming it exists, then answers with 201 Created. The Location
	 * header is the current request URI with the deleted id appended, so this must run inside a
	 * servlet request.
	 */
	public ResponseEntity<Offer> deleteOffer(@PathVariable long id) {
		Optional<Offer> offer = offerRepository.findById(id);
		if (!offer.isPresent()) {
			throw new IdNotFoundException("id not found-" + id);
		}
		offerRepository.deleteById(id);

		LOG.info("Deleted Offer :" + id);

		URI location = ServletUriComponentsBuilder.fromCurrentRequest().path("/{id}")
				.buildAndExpand(offer.get().getId()).toUri();
		return ResponseEntity.created(location).build();
	}

	public Offer updateOffer(@PathVariable long id, @RequestBody Offer newOffer) {
		Optional<Offer> offerById = offerRepository.findById(id);
		if (!offerById.isPresent()) {
			throw new IdNotFoundException("id not found-" + id);
		}

		// The path id overrides the body's id, and the whole body replaces the stored offer with
		// no fields copied from the old record.
		newOffer.setId(id);
		offerRepository.save(newOffer);
		LOG.info("Offer Updated: " + id);
		return newOffer;

	}

}
