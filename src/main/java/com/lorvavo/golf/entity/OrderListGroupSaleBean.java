package com.lorvavo.golf.entity;

/**
 * A group card sale order; it holds what every order holds.
 */
public class OrderListGroupSaleBean extends OrderListBaseBean {
}
