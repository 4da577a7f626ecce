/*
 * An empty Serializable class that holds no fields or methods.
 */
package com.elrovo.supershiper.bean.querymodel;

import java.io.Serializable;

public class EvaluateModel implements Serializable {
}
