/*
 * Runs the configuration service on the sample request XML and turns each response into one
 * string, so each test is a single assertEquals. A fault becomes its reason text instead, which
 * lets error cases and normal results be checked the same way. The request is edited step by step
 * to reach specific checks and expression operations.
 */
import static org.junit.Assert.assertEquals;

import com.ibm.websphere.icp.plm.config.GetConfigurationImpl;
import com.ibm.websphere.sca.ServiceBusinessException;

import commonj.sdo.DataObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GetConfigurationTest {

	// the response's six uid lists, or the fault's reason
	private static String configure(DataObject request) {
		try {
			DataObject response = new GetConfigurationImpl().getConfiguration(request);
			String lists = "";
			// List.copyOf turns each SDO list into a plain List, whose toString gives brackets
			// like "[towbar, diesel]"; the six are concatenated in property order.
			for (int i = 0; i < 6; i++)
				lists += List.copyOf(response.getList(i));
			return lists;
		} catch (ServiceBusinessException e) {
			return ((DataObject) e.getData()).getString("reason");
		}
	}

	@Test
	public void configuresTheSample() throws Exception {
		// One combined string, so both the order of the lists and the order within each list must
		// match.
		assertEquals("[towbar, diesel][petrol][sunroof][towbarNeedsDiesel, dieselExcludesPetrol][carDiesel, carTowbar][carWithoutPetrol]",
				configure(GetConfigurationHost.load("samples/request.xml")));
	}

	// each step breaks an earlier check
	@Test
	public void faultsInTheOrderOfTheChecks() throws Exception {
		DataObject request = GetConfigurationHost.load("samples/request.xml");
		// Choosing petrol lets the diesel rules exclude it, and apply then fails on the conflict.
		request.getList("uidsOfSpecifications").addAll(Arrays.asList("petrol", "towbar"));
		assertEquals("petrol is both included and excluded.", configure(request));
		// The conflict stays in the request, so getting the unknown-spec reason shows that check
		// runs first.
		request.getList("uidsOfSpecifications").add("wheels");
		assertEquals("No specifications [wheels].", configure(request));
		// Replacing the container with one of its specifications shows the container-type check
		// comes ahead of both.
		request.setDataObject("plmContainer", request.getDataObject("plmContainer/specification.0"));
		assertEquals("No PLMContainer.", configure(request));
		assertEquals("The request is null.", configure(null));
	}

	// noPetrol of another operation, with sunroof added
	private static String condition(String operation, String... uids) throws Exception {
		DataObject request = GetConfigurationHost.load("samples/request.xml");
		request.setList("uidsOfSpecifications", Arrays.asList(uids));
		request.setString("plmContainer/specificationExpression.0/operation", operation);
		request.getList("plmContainer/specificationExpression.0/operand").add("sunroof");
		return configure(request);
	}

	@Test
	public void expressionRules() throws Exception {
		// With only petrol chosen, and does not hold, since sunroof is also an operand, so no rule
		// fires.
		assertEquals("[petrol][][diesel, towbar, sunroof][][carPetrol][]", condition("and", "petrol"));
		// Or holds with sunroof alone, so the last list gains carWithoutPetrol.
		assertEquals("[sunroof][][diesel, petrol, towbar][][carSunroof][carWithoutPetrol]", condition("or", "sunroof"));
		// Both operands hold here, so oneof fails and the last list stays empty.
		assertEquals("[petrol, sunroof][][diesel, towbar][][carPetrol, carSunroof][]", condition("oneof", "petrol", "sunroof"));
		// An unrecognised operation surfaces as the fault reason.
		assertEquals("Unknown operation xor.", condition("xor"));
	}
}
