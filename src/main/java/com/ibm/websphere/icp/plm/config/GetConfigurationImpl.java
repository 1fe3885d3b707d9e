/*
 * Validates a get-configuration request, finds the requested product class and specifications in
 * its PLM container, runs the configuration through ConfigUtil, and returns the uids of each
 * result group in a response message. The checks run in a fixed order: the message, then the
 * container SDO, its conversion to a PLMContainer, the product class uid, the product class lookup
 * and finally the specification lookup. Each check that fails, and any exception from ConfigUtil,
 * ends the call with a ServiceBusinessException wrapping a GetConfigurationFaultMessage whose
 * reason string is set. getUidList turns each result list into its uids for the response.
 */
package com.ibm.websphere.icp.plm.config;

import com.ibm.websphere.fabric.industry.support.g11n.MessageFactory;
import com.ibm.websphere.icp.plm.util.ConfigUtil;
import com.ibm.websphere.icp.plm.util.PLMServicesUtil;
import com.ibm.websphere.sca.ServiceBusinessException;
import com.ibm.websphere.sca.ServiceManager;
import com.ibm.websphere.sca.sdo.DataFactory;

import commonj.sdo.DataObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import omg.org.plm20.informational.core.PLMObject;
import omg.org.plm20.informational.model.PLMContainer;
import omg.org.plm20.informational.model.ProductClass;
import omg.org.plm20.informational.model.Specification;

public class GetConfigurationImpl implements IConstant {

	private Object getMyService() {
		return ServiceManager.INSTANCE.locateService("self");
	}

	public DataObject getConfiguration(DataObject aGetConfigurationRequestMessage) {
		if (aGetConfigurationRequestMessage == null) {
			DataObject fault = DataFactory.INSTANCE.create("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/GetConfigurationMessage", "GetConfigurationFaultMessage");
			fault.setString(REASON, MessageFactory.buildErrorMessages(INPUT_MSG_IS_NULL, null));
			// Throw fault exception
			throw new ServiceBusinessException(fault);
		} 
		
		DataObject pcSDO = aGetConfigurationRequestMessage.getDataObject("plmContainer");
		if ( pcSDO == null ) {
			DataObject fault = DataFactory.INSTANCE.create("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/GetConfigurationMessage", "GetConfigurationFaultMessage");
			fault.setString(REASON, MessageFactory.buildErrorMessages(PLMCONTAINER_IS_NULL, null));
			// Throw fault exception
			throw new ServiceBusinessException(fault);
		}
		
		Object pcObj = PLMServicesUtil.getPLMServicesType(pcSDO);
		
		// The casts to PLMContainer, ProductClass and Specification below depend on this check
		// passing.
		if ( pcObj == null || !(pcObj instanceof PLMContainer)) {
			DataObject fault = DataFactory.INSTANCE.create("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/GetConfigurationMessage", "GetConfigurationFaultMessage");
			fault.setString(REASON, MessageFactory.buildErrorMessages(DOES_NOT_CONTAIN_PLMCONTAINER, null));			
			// Throw fault exception
			throw new ServiceBusinessException(fault);			
		}
		
		String uidOfProductClass = aGetConfigurationRequestMessage.getString("uidOfProductClass");
		if ( uidOfProductClass == null ) {
			DataObject fault = DataFactory.INSTANCE.create("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/GetConfigurationMessage", "GetConfigurationFaultMessage");
			fault.setString(REASON, MessageFactory.buildErrorMessages(UID_IS_NULL, null));
			// Throw fault exception
			throw new ServiceBusinessException(fault);
		}
		
		
		// A missing list is treated as empty, so no specifications are requested, the all-found
		// check below passes, and ConfigUtil receives an empty spec list.
		List uidList = aGetConfigurationRequestMessage.getList("uidsOfSpecifications");
		if ( uidList == null )
			uidList = new ArrayList();
		
		PLMContainer pc = (PLMContainer)pcObj;
		ProductClass pclass = null;
		// Linear search; the first product class whose uid matches wins. Calling equals on
		// uidOfProductClass, which is known to be non-null, avoids a null dereference when a class
		// has no uid.
		Iterator iterator = pc.getProductClass().iterator();
		while (iterator.hasNext()) {
			ProductClass object = (ProductClass)iterator.next();
			if ( uidOfProductClass.equals(object.getUid())) {
				pclass = object;
				break;
			}
		}
		
		if ( pclass == null ) {
			DataObject fault = DataFactory.INSTANCE.create("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/GetConfigurationMessage", "GetConfigurationFaultMessage");
			fault.setString(REASON, MessageFactory.buildErrorMessages(PRODUCT_CLASS_IS_NOT_PRESENT, new String[] {uidOfProductClass}));
			// Throw fault exception
			throw new ServiceBusinessException(fault);			
		}
		
		List<Specification> specs = new ArrayList<Specification>();
		List <String> foundSpecs = new ArrayList<String>(); 		
		iterator = pc.getSpecification().iterator();
		while (iterator.hasNext() ) {
			Specification object = (Specification)iterator.next();
			// Every container specification whose uid is requested is collected, so two
			// specifications sharing a requested uid are both passed on.
			if ( uidList.contains(object.getUid())) {
				specs.add(object);				
				foundSpecs.add(object.getUid());
			}
		}
		// Check to make sure all specs are found
		if ( !foundSpecs.containsAll(uidList)) {
			// Create a list of spec that are not found in plmContainer
			uidList.removeIf(foundSpecs::contains);
			
			DataObject fault = DataFactory.INSTANCE.create("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/GetConfigurationMessage", "GetConfigurationFaultMessage");
			fault.setString(REASON, MessageFactory.buildErrorMessages(SPECIFICATION_ARE_NOT_PRESENT, new String[] {List.copyOf(uidList).toString()}));
			// Throw fault exception
			throw new ServiceBusinessException(fault);						
		}
			
		ConfigUtil.ConfigResult cr = null; 
		// Any exception from the configuration step becomes a fault whose reason is the exception
		// message, not a localized message key.
		try {
			cr = ConfigUtil.getConfiguration(pc, pclass, specs);
		} catch ( Exception e) {
			e.printStackTrace();
			
			DataObject fault = DataFactory.INSTANCE.create("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/GetConfigurationMessage", "GetConfigurationFaultMessage");
			fault.setString(REASON, e.getMessage() );
			// Throw fault exception
			throw new ServiceBusinessException(fault);									
		}
		
		// Each ConfigResult group becomes a list of uid strings under the matching IConstant
		// property name.
		DataObject result = DataFactory.INSTANCE.create("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/GetConfigurationMessage", "GetConfigurationResponseMessage");
		result.setList(UIDS_OF_INCLUDED_SPECIFICATIONS, getUidList(cr.getIncludedSpecs()));
		result.setList(UIDS_OF_EXCLUDED_SPECIFICATIONS, getUidList(cr.getExcludedSpecs()));
		result.setList(UIDS_OF_STILL_CONFIGURABLE_SPECIFICATIONS, getUidList(cr.getStillConfigurableSpecs()));
		result.setList(UIDS_OF_CONSTRAINTS, getUidList(cr.getConstraints()));
		result.setList(UIDS_OF_INCLUDED_CLASS_SPECIFICATION_ASSOCIATION,getUidList(cr.getIncludedClassSpecificationAssociations()));
		result.setList(UIDS_OF_CLASS_CONDITION_ASSOCIATIONS,getUidList(cr.getClassConditionAssociationsThatAreTrue()));
		return result;
	}
	
	/**
	 * Keeps the input order and one entry per object, including a null uid. An empty input gives
	 * an empty list.
	 */
	private List<String> getUidList(List<? extends PLMObject> list) {
		List<String> result = new ArrayList<String>();
		Iterator iterator = list.iterator();
		while ( iterator.hasNext() ) {
			PLMObject po = (PLMObject )iterator.next();
			result.add(po.getUid());
		}
		
		return result;
	}

}
