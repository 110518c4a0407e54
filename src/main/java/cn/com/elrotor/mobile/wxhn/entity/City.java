/*
 * Plain Serializable holder for a city's name, weathercode and pinyi strings, with public fields
 * plus matching getters and setters; the no-argument constructor leaves all three null for later
 * filling.
 */
package cn.com.elrotor.mobile.wxhn.entity;

import java.io.Serializable;

public class City implements Serializable{
	public String name;
	public String weathercode;
	public String pinyi;
 
	public City(String name, String weathercode,String pinyi){
		this.name = name;
		this.weathercode = weathercode;
		this.pinyi=pinyi;
	}
	
	public City(){
		
	}
	
	public String getPinyi() {
		return pinyi;
	}

	public void setPinyi(String pinyi) {
		this.pinyi = pinyi;
	}

	public String getWeathercode() {
		return weathercode;
	}

	public void setWeathercode(String weathercode) {
		this.weathercode = weathercode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	} 
}
