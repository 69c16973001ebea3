/*
 * Serves customer records under /customers and the accounts reachable from a customer, delegating
 * every operation to the injected CustomerService. Handlers log at INFO, then return the service
 * result as the body. Two handlers build the HTTP response themselves: creating an account answers
 * with 201 and a Location header or with 204, and deleting answers with a plain text confirmation.
 * Customer and account bodies here carry no @Valid, so no bean validation runs before the service.
 */
package com.norsarel.fi.controller;

import com.norsarel.fi.entity.Account;
import com.norsarel.fi.entity.Customer;
import com.norsarel.fi.service.CustomerService;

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
@Api(description = "Operations pertaining to Customers")
public class CustomerController {

	private static final Logger LOG = LoggerFactory.getLogger(CustomerController.class);

	@Autowired
	private CustomerService customerService;

	@GetMapping(value = "/customers")
	@ApiOperation(value = "Find all Customers")
	public List<Customer> getCustomers() {
		LOG.info(this.getClass().getName() + " getCustomers()");

		return customerService.findAll();
	}

	@PostMapping(value = "/customers")
	@ApiOperation(value = "Save Customer")
	public Customer saveCustomer(@RequestBody Customer customer) {
		LOG.info("saveCustomer()");

		return customerService.save(customer);
	}

	@GetMapping(value = "/customers/{id}")
	@ApiOperation(value = "Find Customer by ID")
	public Customer getCustomerById(@PathVariable long id) {
		LOG.info("getCustomerById()");

		return customerService.findById(id);
	}
	@GetMapping(value = "/customers/{custId}/accounts")
	@ApiOperation(value = "Find Accounts by Customer ID")
	public List<Account> getAccountsForCustomer(@PathVariable long custId) {
		LOG.info("getAccountsForCustomer()");
		return customerService.retrieveAccounts(custId);
	}

	@GetMapping(value = "/customers/{custId}/accounts/{accountId}")
	@ApiOperation(value = "Find Account by Customer ID and Account ID")
	public Account getAccountForCustomer(@PathVariable long custId, @PathVariable long accountId) {
		LOG.info("getAccountForCustomer()");
		return customerService.retrieveAccount(custId, accountId);
	}
	@PostMapping(value = "/customers/{custId}/accounts")
	@ApiOperation(value = "Save Account for Customer")
	public ResponseEntity<Void> saveAccountForCustomer(@PathVariable long custId, @RequestBody Account newAccount) {
		LOG.info("saveAccountForCustomer()");
		// A null result from the service is taken to mean nothing was created and is answered with
		// 204 No Content and no body.
		Account account = customerService.saveAccountForCustomer(custId,newAccount);
		if (account==null) 
			return ResponseEntity.noContent().build(); 
		
		// The Location is the current request URI plus the new id, e.g. POST /customers/5/accounts
		// returning account 9 gives /customers/5/accounts/9, the path served by
		// getAccountForCustomer.
		URI location = ServletUriComponentsBuilder.fromCurrentRequest().path("/{id}").buildAndExpand(account.getId())
				.toUri();
		return ResponseEntity.created(location).build();
	}
	@DeleteMapping(value = "/customers/{id}")
	@ApiOperation(value = "Delete customer")
	public String DeleteCustomerById(@PathVariable long id) {
		LOG.info("DeleteCustomerById( )");

		customerService.deleteCustById(id);

		// The text is built from the requested id, not from anything the service returns, e.g. id
		// 7 gives "Deleted:7".
		return "Deleted:" + id;
	}

	@PutMapping(value="/customers/{id}")
	@ApiOperation(value = "Update Customer")
	public Customer updateCustomer(@PathVariable long id,@RequestBody Customer newCust) {  
		LOG.info("updateCustomer()");

		return customerService.updateCustomer(id, newCust);
	}
	
	/**
	 * Mapped under the singular /customer prefix, unlike every other route in this class, so
	 * callers must use that exact path; it takes no body and links the customer to an existing
	 * account by id.
	 */
	@PutMapping(value = "/customer/{customerId}/accounts/{accountId}")
	@ApiOperation(value = "Add Account to Customer")

	public Customer updateAccountForCustomer(@PathVariable long customerId, @PathVariable long accountId) {

		LOG.info("updateAccountForCustomer()");

		return customerService.updateAccountForCustomer(customerId, accountId);

	}

}
