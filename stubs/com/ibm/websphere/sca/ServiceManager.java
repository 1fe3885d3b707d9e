// Stand-in for the SCA service manager: outside the server no reference is wired.
package com.ibm.websphere.sca;

public class ServiceManager {
	public static final ServiceManager INSTANCE = new ServiceManager();

	public Object locateService(String name) { return null; }
}
