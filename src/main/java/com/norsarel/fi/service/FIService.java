/*
 * Service layer for FI entities and the Customer entities that belong to them, using an FI
 * repository and a customer repository. Lookups by id turn an empty Optional into
 * IdNotFoundException. Linking methods update both sides of the FI–customer relationship and save
 * each side. An update keeps the stored customer list when the incoming FI has none. A customer
 * can be linked only while it has no FI.
 */
package com.norsarel.fi.service;

import com.norsarel.fi.entity.Customer;
import com.norsarel.fi.entity.FI;
import com.norsarel.fi.exception.IdNotFoundException;
import com.norsarel.fi.repository.CustomerRepository;
import com.norsarel.fi.repository.FIRepository;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class FIService {
	private static final Logger LOG = LoggerFactory.getLogger(FIService.class);

	@Autowired
	private FIRepository fiRepository;
	
	@Autowired
	private CustomerRepository customerRepository;
	
    /**
     * Page request for the first page, index 0, with a size of 3 elements.
     */
    Pageable pagingwith3elements = PageRequest.of(0,3);
	
	public List<FI> findAll() {
		return fiRepository.findAll();
	}

	public FI findById(long fiId) {
		Optional<FI> fi = fiRepository.findById(fiId);
		   
		if (!fi.isPresent()) {
			throw new IdNotFoundException("id not found-" + fiId);
		}
		// The repository is queried a second time here instead of reusing the Optional already
		// checked above.
		return fiRepository.findById(fiId).get();
	}
	
	public List<Customer> retrieveCustomersForFI(long fiId) {
		Optional<FI> fi = fiRepository.findById(fiId);

		if (!fi.isPresent()) {
			throw new IdNotFoundException("id not found-" + fiId);
		}

		return fi.get().getCustomers();
	}

	public Customer retrieveCustomer(long fiId, long custId) {
		Optional<FI> fi = fiRepository.findById(fiId);
		if (!fi.isPresent()) {
			throw new IdNotFoundException("FI id not found-" + fiId);
		}
		// Only this FI's customers are searched, so a customer id found elsewhere still raises
		// IdNotFoundException.
		for (Customer cust : fi.get().getCustomers()) {
			if (cust.getId() == custId) {
				return cust;
			}
		}
		throw new IdNotFoundException("Customer id not found - " + custId);

	}
	
	public Customer addCustomer(long fiId, Customer newCustomer) {

		Optional<FI> fi = fiRepository.findById(fiId);

		if (!fi.isPresent()) {
			throw new IdNotFoundException("id not found-" + fiId);
		}

		// The FI is set on the customer before the save, so the new customer is stored already
		// linked to it.
		newCustomer.setFi(fi.get());
		
		customerRepository.save(newCustomer);

		LOG.info("New Customer " + newCustomer.getId() + " created for FI " + fiId);
		return newCustomer;

	}

	public void deleteFIById(long fiId) {
		// There is no existence check here, so what happens for an unknown id depends on Spring
		// Data's deleteById behaviour.
		fiRepository.deleteById(fiId);
		LOG.info("Deleted FI: " + fiId);

	}

	public FI save(FI fi) {
		// The id is logged before the save, so a new FI may log an empty id.
		LOG.info("saved fi: " + fi.getId());
		return fiRepository.save(fi);

	}

	public FI updateCustomerForFI(long fiId, long customerId) {
		Optional<FI> fIById = fiRepository.findById(fiId);
		if (!fIById.isPresent()) {
			throw new IdNotFoundException("FI id not found-" + fiId);
		}
		Optional<Customer> customerById = customerRepository.findById(customerId);
		if (!customerById.isPresent()) {
			throw new IdNotFoundException("Customer id not found-" + customerId);
		}

		// Any customer that already belongs to an FI is refused, including one already in this FI,
		// and the message names both FIs.
		if (customerById.get().getFi() != null) {
			throw new RuntimeException("Cannot be added this customer to " + fIById.get().getName()
					+ " as this customer " + customerById.get().getName() + " is already member of "
					+ customerById.get().getFi().getName());
		}

		// The customer is added to the FI's list and the FI is saved; the customer's FI is then
		// set and saved.
		fIById.get().getCustomers().add(customerById.get());

		fiRepository.save(fIById.get());

		customerById.get().setFi(fIById.get());
		customerRepository.save(customerById.get());
		LOG.info("Existing Customer " + customerId + " added to FI " + fiId);
		return fIById.get();

	}

	public FI updateFI(long fiId, FI newFI) {
		Optional<FI> fiById = fiRepository.findById(fiId);
		if (!fiById.isPresent()) {
			throw new IdNotFoundException("id not found-" + fiId);
		}

		newFI.setId(fiId);
		
		// A null customer list in the body is replaced by the stored list so the update does not
		// drop existing members.
		if (newFI != null && newFI.getCustomers() == null) {
			newFI.setCustomers(fiById.get().getCustomers());
		}
		
		fiRepository.save(newFI);
		LOG.info("FI updated :" + fiId);
		return newFI;
	}
}
