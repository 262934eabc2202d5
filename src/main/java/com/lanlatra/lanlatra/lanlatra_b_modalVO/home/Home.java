/*
 * Gson fills this from a JSON body with a "data" array, an "included" array and a "links" object.
 * The mainDiscussions list has no annotations, so callers can set it directly.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;

import java.util.ArrayList;

public class Home implements AppBeanData {
	@Expose
	@SerializedName("data")
	private ArrayList<Data> data;
	@Expose
	@SerializedName("included")
	private ArrayList<Included> included;
	@Expose
	@SerializedName("links")
	private Links links;

	/**
	 * The accessor returns the public field, so callers can read it either way.
	 */
	public ArrayList<MainDiscussion> getMainDiscussions() {
		return mainDiscussions;
	}

	public void setMainDiscussions(ArrayList<MainDiscussion> mainDiscussions) {
		this.mainDiscussions = mainDiscussions;
	}

	public ArrayList<MainDiscussion> mainDiscussions;

	public ArrayList<Data> getData() {
		return data;
	}

	public void setData(ArrayList<Data> data) {
		this.data = data;
	}

	public ArrayList<Included> getIncluded() {
		return included;
	}

	public void setIncluded(ArrayList<Included> included) {
		this.included = included;
	}

	public Links getLinks() {
		return links;
	}

	public void setLinks(Links links) {
		this.links = links;
	}
}
