/*
 * Names each backend operation and carries its route key, which HttpUtils looks up in the
 * properties loaded by initRes to get the URL path. The constant fixes only the path; the HTTP
 * method comes from whichever HttpUtils method the caller uses. Several constants share a key or
 * use one that differs from their name.
 */
package com.zallanor.termingo.http;

public enum TerminGoAction {
	GetServiceCategories("getServiceCategories"),
	GetServiceCategory("getServiceCategory"),
	GetServices("getServices"),
	GetService("getService"),
	GetEmployeeGroups("getEmployeeGroups"),
	GetEmployees("getEmployees"),
	GetEmployee("getEmployee"),
	GetDates("getDates"),
	GetDateById("getDateById"),
	GetCustomer("getCustomer"),
	SearchCustomer("searchCustomer"),
	/**
	 * Uses the plural key postEmployeeGroups although the constant's name is singular.
	 */
	PostEmployeeGroup("postEmployeeGroups"),
	PostCustomer("postCustomer"),
	PostServiceCategory("postServiceCategory"),
	PostService("postService"),
	PostDates("postDates"),
	UpdateEmployeeGroup("updateEmployeeGroup"),
	UpdateEmployee("updateEmployee"),
	/**
	 * Shares the postCustomer key with PostCustomer, so both resolve to the same path.
	 */
	PostCustomers("postCustomer"),
	UpdateCustomer("updateCustomer"),
	UpdateServiceCategory("updateServiceCategory"),
	UpdateService("updateService"),
	UpdateDate("updateDate"),
	DeleteEmployeeGroup("deleteEmployeeGroup"),
	DeleteEmployee("deleteEmployee"),
	DeleteCustomer("deleteCustomer"),
	DeleteServiceCategory("deleteServiceCategory"),
	DeleteService("deleteService"),
	DeleteDate("deleteDate"),
	ResetEmployeeGroups("resetEmployeeGroups"),
	ResetEmployees("resetEmployees"),
	ResetServiceCategories("resetServiceCategories"),
	ResetServices("resetServices"),
	ResetDates("resetDates"),
	Reset("reset"),
	GetServiceRelations("getServiceRelations"),
	PostServiceRelations("postServiceRelations"),
	UpdateServiceRelations("updateServiceRelations"),
	GetServiceStep("getServiceStep"),
	PostServiceStep("postServiceStep"),
	UpdateServiceStep("updateServiceStep"),
	InitStore("initStore"),
	GetStore("getStore"),
	GetPackages("getPackages"),
	GetPackageById("getPackageById"),
	GetPackageServices("getPackageServices"),
	PostPackage("postPackage"),
	/**
	 * Resolves through the deletePackages key rather than a key named for a reset.
	 */
	ResetPackages("deletePackages"),
	PostPackageServices("postPackageServices"),
	UpdatePackage("updatePackage"),
	UpdatePackageServices("updatePackageServices"),
	DeletePackage("deletePackage")
	;
	
	private String route;
	
	private TerminGoAction(String route) {
		this.route = route;
	}
	
	public String getRoute() {
		return route;
	}
}
