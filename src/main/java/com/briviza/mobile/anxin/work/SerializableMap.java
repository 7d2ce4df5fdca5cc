/*
 * Wraps a Map in a Serializable holder; the no-argument constructor leaves the map null.
 */
package com.briviza.mobile.anxin.work;

import java.io.Serializable;
import java.util.Map;

// 用于传递数据的方便类 
public class SerializableMap implements Serializable{  
    private static final long serialVersionUID = 1L;
    private Map map;  
    public SerializableMap() {}  
    public SerializableMap(Map map) {
		this.map=map;
	}
    public Map getMap() {  
        return map;  
    }  
}
