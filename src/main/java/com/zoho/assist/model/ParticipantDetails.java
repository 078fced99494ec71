/*
 * Describes one session participant: its email, id, name, liveness, whether a dialog was shown for
 * it, and its role and client technology. The operating system is not set by either constructor;
 * findOS derives it from technology and type, so it must be called after both are set and again
 * after either setter changes them. The derived OS has no getter and is only exposed through
 * toString.
 */
package com.zoho.assist.model;

import com.zoho.assist.util.Log;

public class ParticipantDetails {

	String email, participantId, participantName;
	ParticipantType type;
	ParticipantTechnology technology;
	ParticipantOS os;
	boolean shownDialogForUser;

	boolean alive;

	/**
	 * Leaves every field at its default: strings and enums null, flags false, so findOS would give
	 * UNDECIDED until type and technology are set.
	 */
	public ParticipantDetails(){
		Log.d("ParticipantDetails", "Do nothing here");
	}
	/**
	 * constuctor for ParticipantDetails <p>
	 * this will not set OS to type of participant, call findOS for that
	 * */
	public ParticipantDetails(String email, String participantId, String participantName, boolean alive,
							  ParticipantType type, ParticipantTechnology technology, boolean shownDialogForUser) {
		this.email = email;
		this.participantId = participantId;
		this.participantName = participantName;
		this.alive = alive;
		this.type = type;
		this.technology = technology;
		this.shownDialogForUser = shownDialogForUser;
	}

	/**
	 * Maps the technology and type pair to an OS. For example, JAVA with VIEWER gives ANDROID,
	 * OBJECTIVEC with AGENT gives MAC, and HTML5 with either type gives UNDECIDED.
	 */
	public void findOS(){
		if(technology == ParticipantTechnology.ACTIVEX && type == ParticipantType.AGENT){
			os = ParticipantOS.WINDOWS;
		} else if(technology == ParticipantTechnology.OBJECTIVEC && type == ParticipantType.AGENT){
			os = ParticipantOS.MAC;
		} else if(technology == ParticipantTechnology.JAVA && type == ParticipantType.AGENT){
			os = ParticipantOS.ANDROID;
		} else if(technology == ParticipantTechnology.OBJECTIVEC && type == ParticipantType.VIEWER){
			os = ParticipantOS.IPAD;
		} else if(technology == ParticipantTechnology.JAVA && type == ParticipantType.VIEWER){
			os = ParticipantOS.ANDROID;
		} else {
			os = ParticipantOS.UNDECIDED;
		}
	}


	public String getEmail() {
		return email;
	}

	public String getParticipantId() {
		return participantId;
	}

	public String getParticipantName() {
		return participantName;
	}

	public boolean isAlive() {
		return alive;
	}

	public ParticipantType getType() {
		return type;
	}

	public ParticipantTechnology getTechnology() {
		return technology;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}

	public void setParticipantName(String participantName) {
		this.participantName = participantName;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	public void setType(ParticipantType type) {
		this.type = type;
	}

	public void setTechnology(ParticipantTechnology technology) {
		this.technology = technology;
	}

	public boolean isShownDialogForUser() {
		return shownDialogForUser;
	}

	/**
	 * Only stores the flag; nothing in this class reads it besides the getter.
	 */
	public void setShownDialogForUser(boolean shownDialogForUser) {
		this.shownDialogForUser = shownDialogForUser;
	}

	public enum ParticipantType {AGENT, VIEWER}

	public enum ParticipantTechnology {HTML5, JAVA, ACTIVEX, OBJECTIVEC}

	/**
	 * findOS never produces LINUX; that value can only come from elsewhere.
	 */
	public enum ParticipantOS {WINDOWS, MAC, IPAD, ANDROID, LINUX, UNDECIDED}

	@Override
	public String toString() {
		// Prints the derived OS, which stays null until findOS has run.
		return "Name:: " + participantName + " email:: " + email + " id:: " + participantId + " tech:: " + technology + " type:: " + type + " OS:: " + os + " alive:: " + alive;
	}
}
