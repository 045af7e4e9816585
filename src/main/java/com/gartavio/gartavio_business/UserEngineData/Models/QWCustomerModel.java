package com.gartavio.gartavio_business.UserEngineData.Models;

/**
 * A customer's profile, taken by UserEngineData.saveCustomerModel.
 */
public class QWCustomerModel {
}
