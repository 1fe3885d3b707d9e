/*
 * Works out a product configuration from a PLM container, a product class and the specifications
 * already chosen. Inclusion rules whose conditions hold are fired, and each fired rule adds its
 * included specification or expression. Firing repeats until a full pass fires nothing. After
 * that, the class's specification associations are sorted into included ones and specifications
 * still open. Class condition associations whose conditions hold are then collected. All steps
 * share one set of lists, and uids resolve only against the container's specifications and
 * specification expressions.
 */
package com.ibm.websphere.icp.plm.util;

import java.util.ArrayList;
import java.util.List;

import omg.org.plm20.informational.core.PLMObject;
import omg.org.plm20.informational.model.*;

public class ConfigUtil {

	/**
	 * Only the class's uid is kept; the class object itself is not used further.
	 */
	public static ConfigResult getConfiguration(PLMContainer pc, ProductClass pclass, List<Specification> specs) throws Exception {
		return new ConfigResult(pc, pclass.getUid(), specs);
	}

	public static class ConfigResult {
		/**
		 * The objects list is the uid lookup pool, and constraints records the inclusion rules
		 * that have fired; the other lists are the results.
		 */
		private final List<PLMObject> objects = new ArrayList<>(), includedSpecs = new ArrayList<>(), excludedSpecs = new ArrayList<>(),
				stillConfigurableSpecs = new ArrayList<>(), constraints = new ArrayList<>(),
				includedClassSpecificationAssociations = new ArrayList<>(), classConditionAssociationsThatAreTrue = new ArrayList<>();

		ConfigResult(PLMContainer pc, String classUid, List<Specification> specs) throws Exception {
			objects.addAll(pc.getSpecification());
			objects.addAll(pc.getSpecificationExpression());
			includedSpecs.addAll(specs);
			// Each rule fires at most once, because constraints remembers it, so with n rules the
			// loop ends after at most n+1 passes. A later rule can make an earlier rule's
			// condition true, which is why passes repeat.
			for (boolean fired = true; fired;) {
				fired = false;
				for (var si : pc.getSpecificationInclusion()) {
					if (!constraints.contains(si) && holds(si.getIfCondition())) {
						constraints.add(si);
						apply(si.getIncludedSpecification(), true);
						fired = true;
					}
				}
			}
			for (var csa : pc.getClassSpecificationAssociation()) {
				if (!classUid.equals(csa.getAssociatedProductClass()))
					continue;
				// Throws if the association names a uid that is neither a specification nor an
				// expression.
				PLMObject spec = find(csa.getAssociatedSpecification());
				// A spec that a rule excluded adds nothing to any list, and the contains check
				// keeps still-configurable specs unique.
				if (includedSpecs.contains(spec))
					includedClassSpecificationAssociations.add(csa);
				else if (!excludedSpecs.contains(spec) && !stillConfigurableSpecs.contains(spec))
					stillConfigurableSpecs.add(spec);
			}
			for (var cca : pc.getClassConditionAssociation())
				if (classUid.equals(cca.getAssociatedProductClass()) && holds(cca.getAssociatedCondition()))
					classConditionAssociationsThatAreTrue.add(cca);
		}

		/**
		 * Linear search by uid; an unknown uid becomes an Exception, and callers propagate it as a
		 * failure.
		 */
		private PLMObject find(String uid) throws Exception {
			for (PLMObject object : objects)
				if (object.getUid().equals(uid))
					return object;
			throw new Exception("Unknown uid " + uid + ".");
		}

		/**
		 * A plain spec holds only if it is included, so an excluded or undecided spec counts as
		 * false. Every operand is evaluated with no short circuit. For example, oneof over three
		 * operands with two holding gives false, and not holds only when none of its operands
		 * holds.
		 */
		private boolean holds(String uid) throws Exception {
			PLMObject object = find(uid);
			if (!(object instanceof SpecificationExpression expr))
				return includedSpecs.contains(object);
			int holding = 0;
			for (String operand : expr.getOperand())
				if (holds(operand))
					holding++;
			return switch (expr.getOperation()) {
			case "and" -> holding == expr.getOperand().size();
			case "or" -> holding > 0;
			case "oneof" -> holding == 1;
			case "not" -> holding == 0;
			default -> throw new Exception("Unknown operation " + expr.getOperation() + ".");
			};
		}

		// "not" flips its operands; "and" applies when including, "or" when excluding
		private void apply(String uid, boolean include) throws Exception {
			// Including not(petrol) calls apply(petrol, false), which adds petrol to
			// excludedSpecs. If petrol is already included, it throws instead.
			PLMObject object = find(uid);
			List<PLMObject> to = include ? includedSpecs : excludedSpecs;
			if (object instanceof SpecificationExpression expr) {
				String op = expr.getOperation();
				// Only an and under inclusion or an or under exclusion splits into single specs;
				// oneof, or an and being excluded, throws.
				if (!op.equals("not") && !op.equals(include ? "and" : "or"))
					throw new Exception("Cannot apply " + uid + ".");
				for (String operand : expr.getOperand())
					apply(operand, include != op.equals("not"));
			} else if ((include ? excludedSpecs : includedSpecs).contains(object))
				throw new Exception(uid + " is both included and excluded.");
			else if (!to.contains(object))
				to.add(object);
		}

		/**
		 * Getters hand out the live lists, so changes by a caller alter this result.
		 */
		public List<PLMObject> getIncludedSpecs() { return includedSpecs; }

		public List<PLMObject> getExcludedSpecs() { return excludedSpecs; }

		public List<PLMObject> getStillConfigurableSpecs() { return stillConfigurableSpecs; }

		public List<PLMObject> getConstraints() { return constraints; }

		public List<PLMObject> getIncludedClassSpecificationAssociations() { return includedClassSpecificationAssociations; }

		public List<PLMObject> getClassConditionAssociationsThatAreTrue() { return classConditionAssociationsThatAreTrue; }
	}
}
