/*
 * Spring Data repository providing standard persistence operations for FI entities keyed by Long
 * ids.
 */
package com.norsarel.fi.repository;

import com.norsarel.fi.entity.FI;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FIRepository extends JpaRepository<FI, Long> {

}
