package com.belnevex.pro.hudongba.entity;

// SKELETON
public class VerifyEntity {
}
