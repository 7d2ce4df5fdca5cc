package com.briviza.mobile.anxin.work;

/*
 * 空类，没有成员
 */

class IndustryAdapterPlaceholder {}
