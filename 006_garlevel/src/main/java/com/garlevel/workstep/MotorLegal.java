package com.garlevel.workstep;

/**
 * Server-side event handler for the MotorLegal workstep form: the same controls as ClaimsManager (the
 * claim-detail sections at form load, the decision fields, the decision history, the claim status and
 * documents). Unknown controls return the incoming data.
 */
public class MotorLegal extends ClaimsManager {
}
