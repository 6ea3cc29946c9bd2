/*
 * Runs ingestion for first argument "1" or lookup for "2" on the JSON in the second argument,
 * printing the result string.
 */
package com.rensatec.aservicing;

import com.rensatec.aservicing.controller.FlujoController;

public class Main {
	public static void main(String[] args) {
		if (args[0].equals("1")) {
			System.out.println(FlujoController.ingestar(args[1]));
		} else if (args[0].equals("2")) {
			System.out.println(FlujoController.consultar(args[1]));
		}

	}
}
