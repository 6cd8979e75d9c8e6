package cn.v6.sixrooms.bean;
