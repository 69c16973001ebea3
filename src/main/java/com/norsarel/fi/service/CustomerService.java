/*
 * Service layer for Customer entities and the Account entities they own, built on a customer
 * repository and an account repository. Lookups by id turn an empty Optional into
 * IdNotFoundException. Linking methods set both sides of the customer–account relationship and
 * save each entity through its own repository. Updates copy missing relationship data from the
 * stored customer before saving the replacement object. A customer–account link is refused when
 * the account already has a customer.
 */
package com.norsarel.fi.service;

import com.norsarel.fi.entity.Account;
import com.norsarel.fi.entity.Customer;
import com.norsarel.fi.exception.IdNotFoundException;
import com.norsarel.fi.repository.AccountRepository;
import com.norsarel.fi.repository.CustomerRepository;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerService {
	private static final Logger LOG = LoggerFactory.getLogger(CustomerService.class);

	@Autowired
	private CustomerRepository customerRepository;
	
	@Autowired
	private AccountRepository accountRepository;
	
	
	public List<Account> retrieveAccounts(long custId) {
		Optional<Customer> cust = customerRepository.findById(custId);
		if (!cust.isPresent()) {
			throw new IdNotFoundException("id not found-" + custId);
		}

		return cust.get().getAccounts();
	}
	
	/**
	 * Searches only this customer's accounts; an account id that exists under another customer
	 * still ends in IdNotFoundException.
	 */
	public Account retrieveAccount(long custId, long accountId) {
		Optional<Customer> cust = customerRepository.findById(custId);

		if (!cust.isPresent()) {
			throw new IdNotFoundException("id not found-" + custId);
		}

		for (Account account : cust.get().getAccounts()) {
			if (account.getId() == accountId) {
				return account;
			}
		}
		throw new IdNotFoundException("Id not found - " + accountId);
	}
	
	public Account saveAccountForCustomer(long custId, Account newAccount) {
		Optional<Customer> customer = customerRepository.findById(custId);

		if (!customer.isPresent()) {
			throw new IdNotFoundException("id not found-" + custId);
		}
		// The owning side is set on the account before saving, and the caller's object is returned
		// rather than the repository's result.
		newAccount.setCustomer(customer.get());
		accountRepository.save(newAccount);

		LOG.info("New Account created for customer with: " + custId);
		return newAccount;

	}
	
	public List<Customer> findAll() {
		return customerRepository.findAll();
	}

	public Customer findById(long id) {
		Optional<Customer> customer = customerRepository.findById(id);

		if (!customer.isPresent()) {
			throw new IdNotFoundException("id not found-" + id);
		}

		return customer.get();
	}

	public Customer save(Customer customer) {
		// The id is logged before the save, so it shows whatever id the incoming object carries,
		// which may be empty for a new customer.
		LOG.info("Created customer :" + customer.getId());

		return customerRepository.save(customer);
	}

	public void deleteCustById(long customerId) {
		Optional<Customer> customerById = customerRepository.findById(customerId);
		if (!customerById.isPresent()) {
			throw new IdNotFoundException("Customer id not found-" + customerId);
		}
		// Empties the loaded customer's in-memory account collection before the customer row is
		// deleted by id.
		customerById.get().getAccounts().clear();
		customerById.get().getAccounts().addAll(customerById.get().getAccounts());
		customerRepository.deleteById(customerId);
		LOG.info("Deleted customer :" + customerId);

	}

	public Customer updateAccountForCustomer(long customerId, long accountId) {
		Optional<Customer> customerById = customerRepository.findById(customerId);

		if (!customerById.isPresent()) {
			throw new IdNotFoundException("Customer id not found-" + customerId);
		}
		
		Optional<Account> accountById = accountRepository.findById(accountId);
		
		if (!accountById.isPresent()) {
			throw new IdNotFoundException("accountById id not found-" + accountId);
		}
		
		// An account that already has a customer is rejected with a plain RuntimeException, even
		// when that customer is the one named here.
		if(accountById.get().getCustomer() != null) {
			throw new RuntimeException("Cannot be added this Account to customer " + customerById.get().getName()
					+ " as this Account " + accountById.get().getType() + " is already added to another customer.");
		}
		
		// Both directions are updated: the account joins the customer's list, and the customer is
		// then set on the account, with each side saved separately.
		customerById.get().getAccounts().add(accountById.get());
		customerRepository.save(customerById.get());
		
		accountById.get().setCustomer(customerById.get());
		accountRepository.save(accountById.get());
		
		LOG.info("Existing account " + accountId + " added to Customer " + customerId);
						
        return customerById.get();
		
	}

	public Customer updateCustomer(long custId, Customer newCust) {
		Optional<Customer> customerById = customerRepository.findById(custId);

		if (!customerById.isPresent()) {
			throw new IdNotFoundException("id not found-" + custId);
		}

		// Forcing the path id onto the body makes the save overwrite the stored customer.
		newCust.setId(custId);
		
		// A null accounts list in the body is filled with the stored accounts so the update keeps
		// them; a non-null list replaces them.
		if (newCust != null && newCust.getAccounts() == null) {
			newCust.setAccounts(customerById.get().getAccounts());
		}
		
		// When the stored customer belongs to an FI, the replacement object is registered with
		// that FI through addCustomers.
		if(customerById.get().getFi() != null) {
			customerById.get().getFi().addCustomers(newCust);
		}
		
		customerRepository.save(newCust);
		LOG.info("Customer updated :" + custId);
		
		return newCust;
	}
}
