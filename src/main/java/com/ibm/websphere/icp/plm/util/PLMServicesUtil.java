package com.ibm.websphere.icp.plm.util;

import commonj.sdo.DataObject;
import commonj.sdo.helper.XMLHelper;

import jakarta.xml.bind.JAXB;

import java.io.StringReader;

public class PLMServicesUtil {

	// the model object in the DataObject; null if its type names none
	public static Object getPLMServicesType(DataObject dataObject) {
		try {
			Class<?> type = Class.forName("omg.org.plm20.informational.model." + dataObject.getType().getName());
			// Converts by writing the SDO object as XML with root element plmObject, then reading
			// it back with JAXB as the named class.
			return JAXB.unmarshal(new StringReader(XMLHelper.INSTANCE.save(dataObject, null, "plmObject")), type);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
