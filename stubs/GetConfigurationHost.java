// Stand-in for the SCA server: calls the service on the XML request file named.
import com.ibm.websphere.icp.plm.config.GetConfigurationImpl;
import com.ibm.websphere.sca.ServiceBusinessException;

import commonj.sdo.DataObject;
import commonj.sdo.helper.XMLHelper;
import commonj.sdo.helper.XSDHelper;

import java.io.FileInputStream;

public class GetConfigurationHost {
	static {
		for (String xsd : new String[] {"/PLMServices.xsd", "/GetConfigurationMessage.xsd"})
			XSDHelper.INSTANCE.define(GetConfigurationHost.class.getResourceAsStream(xsd), null);
	}

	public static DataObject load(String file) throws Exception {
		return XMLHelper.INSTANCE.load(new FileInputStream(file)).getRootObject();
	}

	public static void main(String[] args) throws Exception {
		try {
			DataObject response = new GetConfigurationImpl().getConfiguration(load(args[0]));
			XMLHelper.INSTANCE.save(response, response.getType().getURI(), "getConfigurationResponse", System.out);
		} catch (ServiceBusinessException e) {
			System.out.println(((DataObject) e.getData()).getString("reason"));
		}
	}
}
