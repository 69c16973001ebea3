/*
 * Service layer for Account entities and their links to Offer entities, using one repository for
 * each entity. Each lookup by id goes through findById and turns an empty Optional into
 * IdNotFoundException, so callers get that exception for unknown ids. The methods that link an
 * offer to an account change both sides of the relationship in memory, the account's offer list
 * and the offer's account list. They then save both objects through their own repositories. The
 * update methods also carry over relationship data from the stored record when the incoming object
 * leaves it null.
 */
package com.norsarel.fi.service;

import com.norsarel.fi.entity.Account;
import com.norsarel.fi.entity.Offer;
import com.norsarel.fi.exception.IdNotFoundException;
import com.norsarel.fi.repository.AccountRepository;
import com.norsarel.fi.repository.OfferRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;

@Service
public class AccountService {
	private static final Logger LOG = LoggerFactory.getLogger(AccountService.class);

	@Autowired
	private AccountRepository accountRepository;

	@Autowired
	private OfferRepository offerRepository;

	// GetAllAccounts
	public List<Account> getAllAccounts() {
		return accountRepository.findAll();
	}

	// GetAccountById
	public Account getAccountById(@PathVariable long accId) {
		Optional<Account> account = accountRepository.findById(accId);

		if (!account.isPresent()) {
			throw new IdNotFoundException("account id not found-" + accId);
		}

		return account.get();
	}

	// SaveAccount
	public Account saveAccount(@RequestBody Account newAccount) {
		Account newAcc = accountRepository.save(newAccount);
		LOG.info("Account saved with id: " + newAcc.getId());
		return newAcc;
	}

	// Delete Account
	public String deleteAccount(@PathVariable long accId) {
		// The existence check comes first so that an unknown id raises IdNotFoundException rather
		// than reaching deleteById.
		Optional<Account> account = accountRepository.findById(accId);

		if (!account.isPresent()) {
			throw new IdNotFoundException("id not found-" + accId);
		}
		accountRepository.deleteById(accId);

		LOG.info("Account Deleted with: " + accId);
		return "Account deleted";
	}

	// Get offers for specific account
	public List<Offer> retrieveOffersForAccount(@PathVariable Long acctId) {
		Optional<Account> acct = accountRepository.findById(acctId);

		if (!acct.isPresent()) {
			throw new IdNotFoundException("id not found -" + acctId);
		}

		return acct.get().getAccOffers();
	}

	// Get one offer  from specific account
	public Offer retrieveOfferForAccount(@PathVariable long accId, @PathVariable long offerId) {
		Optional<Account> acct = accountRepository.findById(accId);

		if (!acct.isPresent()) {
			throw new IdNotFoundException("Account id not found -" + accId);
		}

		// Linear scan over the account's offers only, so an offer that exists but is linked to
		// another account is reported as not found.
		for (Offer offer : acct.get().getAccOffers()) {
			if (offer.getId() == offerId) {
				return offer;
			}
		}
		throw new IdNotFoundException("Offer id not found - " + offerId);

	}

	// Add one offer to specific account
	public Account addOfferForAccount(@PathVariable Long accId, Offer newOff) {
		Optional<Account> acct = accountRepository.findById(accId);

		if (!acct.isPresent()) {
			throw new IdNotFoundException("id not found-" + accId);
		}

		// The new offer's account list is replaced with a one-element list holding only this
		// account, so any accounts set on the incoming offer are dropped.
		List<Account> accounts = new ArrayList<>();
		accounts.add(acct.get());
		newOff.setAccounts(accounts);

		List<Offer> offers = acct.get().getAccOffers();
		offers.add(newOff);
		acct.get().setAccOffers(offers);

		// The offer is saved before the account that now lists it in its offers.
		offerRepository.save(newOff);
		accountRepository.save(acct.get());

		LOG.info("Offer added for account " + accId + " with offerId: " + newOff.getId());

		return acct.get();

	}


	public Account updateAccount(@PathVariable long accountId, @RequestBody Account newAccount) {
		Optional<Account> accountById = accountRepository.findById(accountId);

		if (!accountById.isPresent()) {
			throw new IdNotFoundException("id not found-" + accountId);
		}

		// The path id overrides any id in the body, so the save writes to the existing row with
		// that id instead of inserting a new one.
		newAccount.setId(accountId);

		// When the body carries no offer list, the stored offers are copied over so the update
		// does not unlink them; an empty but non-null list is kept as sent.
		if (newAccount != null && newAccount.getAccOffers() == null) {
			newAccount.setAccOffers(accountById.get().getAccOffers());
		}

		// The replacement object is registered with the stored account's customer, if it has one,
		// through that customer's addAccount.
		if (accountById.get().getCustomer() != null) {
			accountById.get().getCustomer().addAccount(newAccount);
		}

		Account newAcc = accountRepository.save(newAccount);
		LOG.info("Account updated with id :" + newAcc.getId());
		return newAcc;

	}

	public Account updateOfferForAccount(long accountId, long offerId) {
		  

		Optional<Account> accountById = accountRepository.findById(accountId);
		if (!accountById.isPresent()) {
			throw new IdNotFoundException("account id not found-" + accountId);
		}

		Optional<Offer> offerById = offerRepository.findById(offerId);
		if (!offerById.isPresent()) {
			throw new IdNotFoundException("offer id not found-" + offerId);
		}

		// The existing offer is appended to the account's offers without a duplicate check, so
		// calling this twice with the same ids adds it twice.
		accountById.get().getAccOffers().add(offerById.get());
		

		accountRepository.save(accountById.get());

		// The offer's account list is overwritten with just this account, which replaces any
		// accounts it was linked to before.
		List<Account> accounts = new ArrayList<>();
		accounts.add(accountById.get());
		offerById.get().setAccounts(accounts);
		
		offerRepository.save(offerById.get());

		LOG.info("Existing offer id " + offerId + " added to account id: " + accountId);

		return accountById.get();
	}

}
