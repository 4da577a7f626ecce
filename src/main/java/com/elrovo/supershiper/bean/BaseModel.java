package com.elrovo.supershiper.bean;

public class BaseModel {
}
