/*
 * Stand-in for stored procedures of the forms engine's database that the claims handlers call and the
 * tree does not hold. Registered as H2 aliases by the schema file (FormsEngine.SCHEMA).
 */
package com.garlevel.iforms.engine;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;

public class StoredProcedures {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    /** NG_ADNIC_Calculate_AGE(date of birth, date of loss), both yyyy/MM/dd: the age in whole years on the date of loss. */
    public static int calculateAge(String dateOfBirth, String dateOfLoss) {
        return Period.between(LocalDate.parse(dateOfBirth, DATE), LocalDate.parse(dateOfLoss, DATE)).getYears();
    }
}
