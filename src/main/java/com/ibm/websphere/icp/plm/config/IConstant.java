/*
 * Names shared by the get-configuration service. The first group names the response properties
 * that hold each result list of uids. REASON names the fault property. The last group holds the
 * message keys passed to MessageFactory.buildErrorMessages.
 */
package com.ibm.websphere.icp.plm.config;

public interface IConstant {
	// Output Result
	public static final String UIDS_OF_INCLUDED_SPECIFICATIONS  		= "uidsOfIncludedSpecifications";
	public static final String UIDS_OF_EXCLUDED_SPECIFICATIONS           = "uidsOfExcludedSpecifications";
	public static final String UIDS_OF_STILL_CONFIGURABLE_SPECIFICATIONS = "uidsOfStillConfigurableSpecifications";
	public static final String UIDS_OF_CONSTRAINTS                       = "uidsOfConstraints";   
	public static final String UIDS_OF_INCLUDED_CLASS_SPECIFICATION_ASSOCIATION = "uidsOfIncludedClassSpecificationAssociations";   
	/**
	 * These values are used directly as property names on the response DataObject, so they must
	 * match the response type exactly as spelled.
	 */
	public static final String UIDS_OF_CLASS_CONDITION_ASSOCIATIONS       	="uidsOfClassConditionAssosiationsThatAreTrue";
	
    public static final String REASON = "reason";
    
	/**
	 * Keys 0005 and 0006 are built with one argument: the missing product class uid, or the list
	 * of missing specification uids.
	 */
	public static final String INPUT_MSG_IS_NULL= "get_configuration_service_0001";
	public static final String PLMCONTAINER_IS_NULL="get_configuration_service_0002";
	public static final String DOES_NOT_CONTAIN_PLMCONTAINER="get_configuration_service_0003";
	public static final String UID_IS_NULL="get_configuration_service_0004";
	public static final String PRODUCT_CLASS_IS_NOT_PRESENT="get_configuration_service_0005";
	public static final String SPECIFICATION_ARE_NOT_PRESENT = "get_configuration_service_0006";	
}
