/*
 * Event class with no fields or members.
 */
package com.dz.common.event

class ResetPwdEvent {

}
