package com.free.pro.knife.flippy.bounty.master.base.stat.bean;

/**
 * Body of the rest/v1/feedback request.
 */
public class ContentBean {
}
