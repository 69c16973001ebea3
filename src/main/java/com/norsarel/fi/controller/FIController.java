/*
 * Serves FI records under /fis and the customers held by each FI, passing every request to the
 * injected FIService. Handlers log at INFO and return the service result as the body. The
 * customer-creation endpoint instead answers with only a status and a Location header, and delete
 * answers with a text confirmation. Request bodies are not bean-validated here.
 */
package com.norsarel.fi.controller;

import com.norsarel.fi.entity.Customer;
import com.norsarel.fi.entity.FI;
import com.norsarel.fi.service.FIService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.net.URI;
import java.util.List;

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
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

@RestController
@Api(description = "Operations pertaining to FI")
public class FIController {

	private static final Logger LOG = LoggerFactory.getLogger(FIController.class);

	@Autowired
	private FIService fiService;

	@GetMapping(value = "/fis")
	@ApiOperation(value = "Find All FIs")
	public List<FI> getFIs() {
		LOG.info(this.getClass().getName() + " getFis()");
		return fiService.findAll();
	}

	@PostMapping(value = "/fis")
	@ApiOperation(value = "Save FI")
	public FI saveFI(@RequestBody FI fi) {
		LOG.info("saveFI()");
		return fiService.save(fi);
	}

	@GetMapping(value = "/fis/{id}")
	@ApiOperation(value = "Find a FI")
	public FI getFIById(@PathVariable long id) {
		LOG.info("getFIById(id)");
		return fiService.findById(id);
	}

	@DeleteMapping(value = "/fis/{fiId}")
	@ApiOperation(value = "Delete a FI")
	public String DeleteFIById(@PathVariable long fiId) {
		LOG.info("DeleteFIById(fiId)");

		fiService.deleteFIById(fiId);

		// Echoes the requested id whatever the service did, e.g. fiId 3 returns "Deleted:3".
		return "Deleted:" + fiId;
	}

	@PutMapping(value = "/fis/{fiId}")
	@ApiOperation(value = "Update a FI")
	public FI updateFI(@PathVariable long fiId, @RequestBody FI newFI) {
		LOG.info("updateFI()");

		return fiService.updateFI(fiId, newFI);
	}

	@GetMapping(value = "/fis/{fiId}/customers")
	@ApiOperation(value = "Get Customers by FI ID")
	public List<Customer> retrieveCustomersForFI(@PathVariable long fiId) {
		LOG.info("retrieveCustomersForFI()");
		return fiService.retrieveCustomersForFI(fiId);
	}

	@GetMapping(value = "/fis/{fiId}/customers/{custId}")
	@ApiOperation(value = "Get Customer by FI Id")
	public Customer retrieveCustomerForFI(@PathVariable long fiId, @PathVariable long custId) {
		LOG.info("retrieveCustomerForFI() ");
		return fiService.retrieveCustomer(fiId, custId);
	}

	@PostMapping(value = "/fis/{fiId}/customers")
	@ApiOperation(value = "Save Customer by Fi ID")
	public ResponseEntity<Customer> saveCustomerForFI(@PathVariable long fiId, @RequestBody Customer newCustomer) {
		LOG.info("saveCustomerForFI()");
		// A null customer from addCustomer is answered with 204 No Content. Otherwise 201 Created
		// is sent, and the ResponseEntity carries no body even though it is typed to Customer.
		Customer customer = fiService.addCustomer(fiId, newCustomer);
		if (customer == null)
			return ResponseEntity.noContent().build();

		// E.g. POST /fis/2/customers where the saved customer gets id 14 yields Location
		// /fis/2/customers/14, the URI handled by retrieveCustomerForFI.
		URI location = ServletUriComponentsBuilder.fromCurrentRequest().path("/{id}").buildAndExpand(customer.getId())
				.toUri();
		return ResponseEntity.created(location).build();
	}

	/**
	 * Takes no body: an existing customer is attached to the FI by the two path ids, and the
	 * resulting FI is returned.
	 */
	@PutMapping(value = "/fis/{fiId}/customers/{customerId}")
	@ApiOperation(value = "Add existing customer to FI")

	public FI updateCustomerForFI(@PathVariable long fiId, @PathVariable long customerId) {

		LOG.info("updateCustomerForFI()");

		return fiService.updateCustomerForFI(fiId, customerId);

	}

}
