/*
 * Spring Data repository for Customer entities keyed by Long, which also declares a save method
 * taking an Offer.
 */
package com.norsarel.fi.repository;

import com.norsarel.fi.entity.Customer;
import com.norsarel.fi.entity.Offer;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CustomerRepository extends JpaRepository<Customer, Long>{

	void save(Offer newOff);

}
