package com.norsarel.fi.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collections;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.PreRemove;
import javax.validation.constraints.NotBlank;

/**
 * An offer that accounts may list; the accounts own the link.
 */
@Entity
public class Offer {

	@Id
	@GeneratedValue
	private Long id;

	@NotBlank
	private String descr;

	@ManyToMany(mappedBy = "accOffers")
	@JsonIgnore
	private List<Account> accounts;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setAccounts(List<Account> accounts) {
		this.accounts = accounts;
	}

	// The join rows belong to the accounts, so every account drops this offer before it is
	// removed.
	@PreRemove
	private void removeFromAccounts() {
		for (Account account : accounts) {
			account.getAccOffers().removeAll(Collections.singleton(this));
		}
	}

}
