// Stand-in for the PLM Services 2.0 base type: every model object has a uid.
package omg.org.plm20.informational.core;

public interface PLMObject {
	String getUid();
}
