/*
 * Serializable holder for one map marker's details, coordinates included, all kept as strings.
 */
package rs.veldalin.android.utils.maps;

import java.io.Serializable;

public class MyMapsMarker implements Serializable {

	public String image;
	public String name;
	public String manager;
	public String address;
	public String city;
	public String email;
	public String phone;
	public String latitude;
	public String longitude;
}
