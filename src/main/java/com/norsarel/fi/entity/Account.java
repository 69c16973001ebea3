/*
 * Maps an account with a required type, a link to its customer and a many-to-many offer list that
 * Offer maps back through accOffers. The customer is kept out of JSON so that serialising a
 * customer's accounts does not loop back to that customer.
 */
package com.norsarel.fi.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.validation.constraints.NotBlank;

/**
 * A customer's account. It owns the join table to its offers.
 */
@Entity
public class Account {

	@Id
	@GeneratedValue
	private Long id;

	@NotBlank
	private String type;

	@ManyToOne
	@JsonIgnore
	private Customer customer;

	@ManyToMany
	private List<Offer> accOffers;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public List<Offer> getAccOffers() {
		return accOffers;
	}

	public void setAccOffers(List<Offer> accOffers) {
		this.accOffers = accOffers;
	}

}
