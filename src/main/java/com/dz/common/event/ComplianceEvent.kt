/*
 * Event whose continueHkidr flag is true unless false is passed.
 */
package com.dz.common.event

class ComplianceEvent(val continueHkidr: Boolean = true) {

}
