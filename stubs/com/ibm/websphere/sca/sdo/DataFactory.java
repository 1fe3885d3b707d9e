// Stand-in for the SCA data factory: hands on to the SDO one.
package com.ibm.websphere.sca.sdo;

import commonj.sdo.DataObject;

public class DataFactory {
	public static final DataFactory INSTANCE = new DataFactory();

	public DataObject create(String uri, String typeName) {
		return commonj.sdo.helper.DataFactory.INSTANCE.create(uri, typeName);
	}
}
