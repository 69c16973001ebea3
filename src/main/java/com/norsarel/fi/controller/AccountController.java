/*
 * Exposes account records over REST under /accounts, including the offers attached to an account,
 * and hands every request straight to the injected AccountService with no logic of its own. Each
 * handler logs its own name at INFO, then returns whatever the service returns, which Spring
 * serialises as the response body. Path ids are bound from the URL, and account bodies on create
 * and update are bean-validated before the service is called.
 */
package com.norsarel.fi.controller;

import com.norsarel.fi.entity.Account;
import com.norsarel.fi.entity.Offer;
import com.norsarel.fi.service.AccountService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Validated
@Api(description = "Operations pertaining to Customer Accounts")
public class AccountController {

	private static final Logger LOG = LoggerFactory.getLogger(AccountController.class);

	/**
	 * Field-injected by Spring after construction, so it stays null if the controller is built
	 * with new outside the Spring context, as in a plain unit test.
	 */
	@Autowired
	private AccountService accountService;

	@GetMapping(value = "/accounts")
	@ApiOperation(value = "Find All Accounts")
	public List<Account> getAllAccounts() {
		LOG.info("getAllAccounts()");
		return accountService.getAllAccounts();
	}

	@PostMapping(value = "/accounts")
	@ApiOperation(value = "Create account")
	public Account saveAccount(@RequestBody @Valid Account newAccount) {
		LOG.info("saveAccount()");
		return accountService.saveAccount(newAccount);
	}

	@GetMapping(value = "/accounts/{accId}")
	@ApiOperation(value = "Find account using id")
	public Account getAccountById(@PathVariable long accId) {
		LOG.info("getAccountById()");
		return accountService.getAccountById(accId);
	}

	@DeleteMapping(value = "/accounts/{accId}")
	@ApiOperation(value = "Delete Account")
	public String deleteAccount(@PathVariable long accId) {
		LOG.info("deleteAccount()");
		return accountService.deleteAccount(accId);
	}

	@PutMapping(value = "/accounts/{accountId}")
	@ApiOperation(value = "Update Account using id")
	public Account updateAccount(@PathVariable long accountId, @RequestBody @Valid Account newAccount) {
		LOG.info("updateAccount(accId,newAccount)");
		return accountService.updateAccount(accountId, newAccount);
	}

	@GetMapping(value = "/accounts/{acctId}/offers")
	@ApiOperation(value = "Find Offers by account id")
	public List<Offer> retrieveOffersForAccount(@PathVariable Long acctId) {
		LOG.info("retrieveOffersForAccount()");
		return accountService.retrieveOffersForAccount(acctId);
	}

	@PostMapping(value = "/accounts/{accId}/offers")
	@ApiOperation(value = "Add new Offer for account")
	public Account addOfferForAccount(@PathVariable Long accId, Offer newOff) {
		LOG.info("addOfferForAccount()");
		return accountService.addOfferForAccount(accId, newOff);

	}

	@GetMapping(value = "/accounts/{accId}/offers/{offerId}")
	@ApiOperation(value = "Find Offer by account id")
	public Offer retrieveOfferForAccount(@PathVariable long accId, @PathVariable long offerId) {
		LOG.info("retrieveOfferForccount()");
		return accountService.retrieveOfferForAccount(accId, offerId);

	}

	/**
	 * Takes no body: the account and an existing offer are linked from the two path ids alone, and
	 * the updated Account is returned.
	 */
	@PutMapping(value = "/accounts/{accountId}/offers/{offerId}")
	@ApiOperation(value = "Add Offer for account id")

	public Account updateOfferForAccount(@PathVariable long accountId, @PathVariable long offerId) {

		LOG.info("updateOfferForAccount()");

		return accountService.updateOfferForAccount(accountId, offerId);

	}

}
