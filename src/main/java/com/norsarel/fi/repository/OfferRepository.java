/*
 * Spring Data repository for Offer entities, adding a finder whose query Spring derives from the
 * descr property name.
 */
package com.norsarel.fi.repository;

import com.norsarel.fi.entity.Offer;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OfferRepository extends JpaRepository<Offer, Long>{
	/**
	 * Spring Data builds an equality query on the descr property from the method name; the single
	 * Offer return type expects at most one match.
	 */
	public Offer findByDescr(String descr);

}
