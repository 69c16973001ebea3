package com.norsarel.fi;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class FiDemoBiDirectinalJpaApplication {

	/**
	 * Starts the Spring context; component scanning from com.norsarel.fi picks up the controllers in
	 * com.norsarel.fi.controller.
	 */
	public static void main(String[] args) {
		SpringApplication.run(FiDemoBiDirectinalJpaApplication.class, args);
	}

}
