/*
 * Spring Data repository giving standard CRUD and paging operations for Account entities keyed by
 * Long ids.
 */
package com.norsarel.fi.repository;

import com.norsarel.fi.entity.Account;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AccountRepository extends JpaRepository<Account, Long>{

}
