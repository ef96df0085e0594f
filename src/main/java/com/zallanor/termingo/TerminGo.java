/*
 * Exposes the booking service's remote API as static methods that turn typed arguments into HTTP
 * requests and turn the replies into model objects. Each method fills a string map of query
 * parameters, usually one "id" or "ref" key, and wraps any model body in a list. It then calls
 * HttpUtils get, post, put or delete. Outcomes are read back through HttpUtils' argument-less
 * getters (getData, getArray, getFehlertext, getException), so all requests share state held in
 * HttpUtils. Reads and writes return model objects, and deletes return true. A failed request is
 * never reported as false: it throws TerminGoException, carrying getFehlertext as its message and
 * getException as its cause.
 */
package com.zallanor.termingo;

import com.zallanor.termingo.http.HttpUtils;
import com.zallanor.termingo.http.TerminGoAction;
import com.zallanor.termingo.model.Customer;
import com.zallanor.termingo.model.DateModel;
import com.zallanor.termingo.model.Employee;
import com.zallanor.termingo.model.EmployeeGroup;
import com.zallanor.termingo.model.NewCustomer;
import com.zallanor.termingo.model.NewStoreModel;
import com.zallanor.termingo.model.PackageModel;
import com.zallanor.termingo.model.PackageServiceModel;
import com.zallanor.termingo.model.ResetConfigurationOptions;
import com.zallanor.termingo.model.Service;
import com.zallanor.termingo.model.ServiceCategory;
import com.zallanor.termingo.model.ServiceRelationModel;
import com.zallanor.termingo.model.StepModel;
import com.zallanor.termingo.model.StoreModel;
import com.zallanor.termingo.model.TerminGoModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class TerminGo {
    /**
     * Process-wide logger shared by every caller of log; it stays null until setLogger is called.
     */
    private static Logger LOGGER;

    /**
     * Replaces the logger for all callers; passing null turns logging off again, because log
     * checks for null before each use.
     */
    public static void setLogger(Logger l) {
        LOGGER = l;
    }

    /**
     * Drops the message silently while no logger is set, so callers never need their own null
     * check.
     */
    public static void log(Level level, String msg) {
        if (LOGGER != null) {
            LOGGER.log(level, msg);
        }
    }

    /**
     * Rejects a null or empty url before HttpUtils is touched, using a plain Exception rather than
     * TerminGoException. Otherwise HttpUtils.initRes receives both url and propsPath. When initRes
     * reports failure, HttpUtils' last error text and exception become the message and cause, so
     * this method returns true or throws and never returns false.
     */
    public static boolean init(String url, String propsPath) throws Exception {
        if (url == null || url.isEmpty()) {
            throw new Exception("Ungültige api-url: " + url);
        } else {
            boolean ok = HttpUtils.initRes(url, propsPath);
            if (!ok) {
                throw new Exception(HttpUtils.getFehlertext(), HttpUtils.getException());
            } else {
                return true;
            }
        }
    }

    /**
     * Passes straight through to HttpUtils; no request is made here.
     */
    public static String getAuthToken() {
        return HttpUtils.getAuthToken();
    }

    /**
     * Reports success as true; any failure reported by HttpUtils.login becomes a
     * TerminGoException, so callers never see false.
     */
    public static boolean login(String tenantId, String hash) throws TerminGoException {
        if (HttpUtils.login(tenantId, hash)) {
            return true;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Same contract as login: true on success, otherwise an exception built from HttpUtils' last
     * error.
     */
    public static boolean logout() throws TerminGoException {
        if (HttpUtils.logout()) {
            return true;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * The store is wrapped in a one-element list because HttpUtils.post takes a list of
     * TerminGoModel bodies; no query parameters are sent. The reply object from getData becomes a
     * NewStoreModel rather than a StoreModel.
     */
    public static NewStoreModel initStore(StoreModel store) throws TerminGoException {
        List<TerminGoModel> sms = new ArrayList<>();
        sms.add(store);
        if (HttpUtils.post(TerminGoAction.InitStore, sms, null)) {
            return new NewStoreModel(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Sends no query parameters; the single reply object from getData becomes the StoreModel.
     */
    public static StoreModel readStore() throws TerminGoException {
        if (HttpUtils.get(TerminGoAction.GetStore, null)) {
            return new StoreModel(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * The "all" key is added only when all is true; when false it is left out rather than sent as
     * "false". A reply without an array gives an empty list, not an exception.
     */
    public static List<ServiceCategory> readServiceCategories(boolean all) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (all) {
            params.put("all", "true");
        }
        List<ServiceCategory> categories = new ArrayList<>();
        if (HttpUtils.get(TerminGoAction.GetServiceCategories, params)) {
            JSONArray ja = HttpUtils.getArray();
            if (ja != null) {
                // optJSONObject yields null for entries that are not JSON objects, and that null
                // is handed to the ServiceCategory constructor unchanged.
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    ServiceCategory category = new ServiceCategory(jo);
                    categories.add(category);
                }
            }
            return categories;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Exactly one lookup key is sent: for example, id 42 with isRef true sends ref=42, and with
     * isRef false sends id=42. The same id-or-ref switch recurs in every method below that takes
     * id and isRef.
     */
    public static ServiceCategory readServiceCategory(long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }
        if (HttpUtils.get(TerminGoAction.GetServiceCategory, params)) {
            return new ServiceCategory(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * The two booleans are joined into one "expand" value: relations and steps give
     * "relations,steps", steps alone gives "steps", relations alone gives "relations". When both
     * are false the key is omitted entirely.
     */
    public static List<Service> readServices(boolean all, boolean relations, boolean steps) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (all) {
            params.put("all", "true");
        }
        String expand = null;
        if (relations) {
            expand = "relations";
        }
        if (steps) {
            // Appending with a comma keeps a single expand parameter; a second put would replace
            // the first value in the map.
            if (expand != null) {
                expand = expand + "," + "steps";
            } else {
                expand = "steps";
            }
        }
        if (expand != null) {
            params.put("expand", expand);
        }

        List<Service> services = new ArrayList<>();
        // A reply without an array yields an empty list; elements that are not objects reach the
        // Service constructor as null.
        if (HttpUtils.get(TerminGoAction.GetServices, params)) {
            JSONArray ja = HttpUtils.getArray();
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    Service service = new Service(jo);
                    services.add(service);
                }
            }
            return services;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }


    /**
     * Looks up one service by id or ref and builds it from the single reply object.
     */
    public static Service readService(long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }


        if (HttpUtils.get(TerminGoAction.GetService, params)) {
            return new Service(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * The id or ref selects whose relations are listed; each array element becomes one
     * ServiceRelationModel, and a missing array gives an empty list.
     */
    public static List<ServiceRelationModel> readServiceRelations(long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        List<ServiceRelationModel> serviceRelations = new ArrayList<>();
        if (HttpUtils.get(TerminGoAction.GetServiceRelations, params)) {
            JSONArray ja = HttpUtils.getArray();
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    ServiceRelationModel serviceRelation = new ServiceRelationModel(jo);
                    serviceRelations.add(serviceRelation);
                }
            }
            return serviceRelations;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * As with categories, "all" is sent only when true, and a missing array yields an empty list.
     */
    public static List<EmployeeGroup> readEmployeeGroups(boolean all) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (all) {
            params.put("all", "true");
        }
        List<EmployeeGroup> employeeGroups = new ArrayList<>();
        if (HttpUtils.get(TerminGoAction.GetEmployeeGroups, params)) {
            JSONArray ja = HttpUtils.getArray();
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    EmployeeGroup employeeGroup = new EmployeeGroup(jo);
                    employeeGroups.add(employeeGroup);
                }
            }
            return employeeGroups;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * retreats=true adds expand=retreats; all and retreats are independent, so both keys can be
     * sent together.
     */
    public static List<Employee> readEmployees(boolean all, boolean retreats) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (all) {
            params.put("all", "true");
        }
        if (retreats) {
            params.put("expand", "retreats");
        }
        List<Employee> employees = new ArrayList<>();
        if (HttpUtils.get(TerminGoAction.GetEmployees, params)) {
            JSONArray ja = HttpUtils.getArray();
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    Employee employee = new Employee(jo);
                    employees.add(employee);
                }
            }
            return employees;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Differs from readEmployee in two ways: "all" is always sent as true, and the raw reply
     * object from getData is returned as Object without building an Employee from it.
     */
    public static Object readEmployeePlain(long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }
        params.put("all", "true");
        if (HttpUtils.get(TerminGoAction.GetEmployee, params)) {
            return HttpUtils.getData();
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }
    /**
     * Sends only the id or ref key, without "all", and converts the reply into an Employee.
     */
    public static Employee readEmployee(long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }
        if (HttpUtils.get(TerminGoAction.GetEmployee, params)) {
            return new Employee(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Looks up one customer by id or ref and builds it from the single reply object.
     */
    public static Customer readCustomer(long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }
        if (HttpUtils.get(TerminGoAction.GetCustomer, params)) {
            return new Customer(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * A null query is replaced by "*", so the query key is always present. An empty string is not
     * replaced and is sent as it is.
     */
    public static List<Customer> searchCustomer(String query) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            params.put("query", query);
        } else {
            params.put("query", "*");
        }
        List<Customer> customers = new ArrayList<>();
        if (HttpUtils.get(TerminGoAction.SearchCustomer, params)) {
            JSONArray ja = HttpUtils.getArray();
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    Customer customer = new Customer(jo);
                    customers.add(customer);
                }
            }
            return customers;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * The day key carries the calendar's instant as epoch milliseconds, time of day included,
     * since nothing here truncates it. The expand value is fixed to "steps,customer". A null cal
     * fails on the first line, before any request.
     */
    public static List<DateModel> readDates(Calendar cal) throws TerminGoException {
        long time = cal.getTimeInMillis();
        Map<String, String> params = new HashMap<>();
        params.put("day", String.valueOf(time));
        params.put("expand", "steps,customer");
        List<DateModel> dates = new ArrayList<>();
        if (HttpUtils.get(TerminGoAction.GetDates, params)) {
            JSONArray ja = HttpUtils.getArray();
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    DateModel date = new DateModel(jo);
                    dates.add(date);
                }
            }
            return dates;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Reads the dates selected by params (mode, day, type, deleted and the expand flags); an
     * absent array gives an empty list.
     */
    public static List<DateModel> readDates(ReadDatesParams params) throws TerminGoException {
        // The list is created before the request, so the only way out without a list is the
        // exception thrown on failure.
        List<DateModel> dates = new ArrayList<>();
        // All query keys come from params.getMap(); nothing is added or checked here.
        if (HttpUtils.get(TerminGoAction.GetDates, params.getMap())) {
            JSONArray ja = HttpUtils.getArray();
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    DateModel date = new DateModel(jo);
                    dates.add(date);
                }
            }
            return dates;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * The id is sent under the key "dateId" rather than "id" or "ref".
     */
    public static DateModel readDateById(int dateId) throws TerminGoException {
        Map<String, String> param = new HashMap<>();
        param.put("dateId", Integer.toString(dateId));

        if (HttpUtils.get(TerminGoAction.GetDateById, param)) {
            // Unlike the other single-object reads, a successful request with no reply object
            // returns null instead of passing null to the model constructor. getData is called
            // again on the next line; both calls read the same stored reply.
            JSONObject data = HttpUtils.getData();
            if (data != null) {
                return new DateModel(HttpUtils.getData());
            } else {
                return null;
            }
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Creation goes through post with no query parameters; the reply object becomes the returned
     * group.
     */
    public static EmployeeGroup createEmployeeGroup(EmployeeGroup employeeGroup) throws TerminGoException {
        List<TerminGoModel> empgs = new ArrayList<>();
        empgs.add(employeeGroup);
        if (HttpUtils.post(TerminGoAction.PostEmployeeGroup, empgs, null)) {
            return new EmployeeGroup(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Uses put with the UpdateEmployee action and null parameters. It differs from updateEmployee
     * only in sending no id or ref key.
     */
    public static Employee createEmployee(Employee employee) throws TerminGoException {
        List<TerminGoModel> emps = new ArrayList<>();
        emps.add(employee);
        if (HttpUtils.put(TerminGoAction.UpdateEmployee, emps, null)) {
            return new Employee(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * The caller's list is sent as the body unchanged, through put with UpdateServiceCategory and
     * no parameters. The result is read from the reply array, and a missing array gives an empty
     * list.
     */
    public static List<ServiceCategory> createServiceCategorys(List<TerminGoModel> list) throws TerminGoException {
        if (HttpUtils.put(TerminGoAction.UpdateServiceCategory, list, null)) {
            List<ServiceCategory> cats = new ArrayList<>();
            JSONArray ja = HttpUtils.getArray();
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    ServiceCategory category = new ServiceCategory(jo);
                    cats.add(category);
                }
            }
            return cats;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Uses put with the UpdateService action and no id or ref key, the same action updateService
     * sends with a key.
     */
    public static Service createService(Service service) throws TerminGoException {
        List<TerminGoModel> services = new ArrayList<>();
        services.add(service);
        if (HttpUtils.put(TerminGoAction.UpdateService, services, null)) {
            return new Service(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * The relation goes through post, while the id or ref key travels as a query parameter
     * alongside the one-element body.
     */
    public static ServiceRelationModel createServiceRelationModel(ServiceRelationModel serviceRelModel, long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        List<TerminGoModel> srms = new ArrayList<>();
        srms.add(serviceRelModel);
        if (HttpUtils.post(TerminGoAction.PostServiceRelations, srms, params)) {
            return new ServiceRelationModel(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Same shape as createServiceRelationModel, but uses put with UpdateServiceRelations.
     */
    public static ServiceRelationModel updateServiceRelationModel(ServiceRelationModel serviceRelModel, long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        List<TerminGoModel> srms = new ArrayList<>();
        srms.add(serviceRelModel);
        if (HttpUtils.put(TerminGoAction.UpdateServiceRelations, srms, params)) {
            return new ServiceRelationModel(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * The step goes through post with the id or ref key as a query parameter; the reply object
     * becomes the returned StepModel.
     */
    public static StepModel createServiceStep(StepModel step, long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }
        List<TerminGoModel> steps = new ArrayList<>();
        steps.add(step);
        if (HttpUtils.post(TerminGoAction.PostServiceStep, steps, params)) {
            return new StepModel(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Creation goes through post with no parameters; the reply object is parsed into a new
     * DateModel rather than returning the argument.
     */
    public static DateModel createDate(DateModel date) throws TerminGoException {
        List<TerminGoModel> dates = new ArrayList<>();
        dates.add(date);
        if (HttpUtils.post(TerminGoAction.PostDates, dates, null)) {
            return new DateModel(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * The id or ref key names the group to change, and the group itself is the one-element put
     * body.
     */
    public static EmployeeGroup updateEmployeeGroup(EmployeeGroup employeeGroup, long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        List<TerminGoModel> empGroups = new ArrayList<>();
        empGroups.add(employeeGroup);
        if (HttpUtils.put(TerminGoAction.UpdateEmployeeGroup, empGroups, params)) {
            return new EmployeeGroup(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Same action as createEmployee, but with the id or ref key added.
     */
    public static Employee updateEmployee(Employee employee, long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        List<TerminGoModel> emps = new ArrayList<>();
        emps.add(employee);

        if (HttpUtils.put(TerminGoAction.UpdateEmployee, emps, params)) {
            return new Employee(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * replace=true is added only when replace is set; otherwise the key is absent. The body is a
     * NewCustomer, while the reply is parsed as a Customer.
     */
    public static Customer updateCustomer(NewCustomer newCustomer, long id, boolean isRef, boolean replace) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }
        if (replace) {
            params.put("replace", "true");
        }

        List<TerminGoModel> customers = new ArrayList<>();
        customers.add(newCustomer);
        if (HttpUtils.put(TerminGoAction.UpdateCustomer, customers, params)) {
            return new Customer(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * The list is posted as given. The reply array becomes Customers, and a missing array gives an
     * empty list even though the request succeeded.
     */
    public static List<Customer> createCustomers(List<TerminGoModel> newCustomers) throws TerminGoException {
        if (HttpUtils.post(TerminGoAction.PostCustomers, newCustomers, null)) {
            List<Customer> customers = new ArrayList<>();
            JSONArray ja = HttpUtils.getArray();
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    Customer customer = new Customer(jo);
                    customers.add(customer);
                }
            }
            return customers;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Same action as createServiceCategorys, but with a one-element body plus the id or ref key,
     * and a single-object reply.
     */
    public static ServiceCategory updateServiceCategory(ServiceCategory category, long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        List<TerminGoModel> categorys = new ArrayList<>();
        categorys.add(category);
        if (HttpUtils.put(TerminGoAction.UpdateServiceCategory, categorys, params)) {
            return new ServiceCategory(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Same action as createService, plus the id or ref key that selects the target.
     */
    public static Service updateService(Service service, long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        List<TerminGoModel> services = new ArrayList<>();
        services.add(service);

        if (HttpUtils.put(TerminGoAction.UpdateService, services, params)) {
            return new Service(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * The date and the id or ref key go through put; the reply object becomes a new DateModel.
     */
    public static DateModel updateDate(DateModel date, long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        List<TerminGoModel> dates = new ArrayList<>();
        dates.add(date);

        if (HttpUtils.put(TerminGoAction.UpdateDate, dates, params)) {
            return new DateModel(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Returns true on success and throws otherwise; no reply body is read. The other delete
     * methods follow the same pattern.
     */
    public static boolean deleteServiceCategory(long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        if (HttpUtils.delete(TerminGoAction.DeleteServiceCategory, params)) {
            return true;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    public static boolean deleteService(long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        if (HttpUtils.delete(TerminGoAction.DeleteService, params)) {
            return true;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    public static boolean deleteEmployeeGroup(long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        if (HttpUtils.delete(TerminGoAction.DeleteEmployeeGroup, params)) {
            return true;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    public static boolean deleteEmployee(long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        if (HttpUtils.delete(TerminGoAction.DeleteEmployee, params)) {
            return true;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    public static boolean deleteCustomer(long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        if (HttpUtils.delete(TerminGoAction.DeleteCustomer, params)) {
            return true;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    public static boolean deleteDate(long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        if (HttpUtils.delete(TerminGoAction.DeleteDate, params)) {
            return true;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Each of the reset wrappers below delegates to the private reset, which takes only the
     * action.
     */
    public static boolean resetEmployeeGroups() throws TerminGoException {
        return TerminGo.reset(TerminGoAction.ResetEmployeeGroups);
    }

    public static boolean resetEmployees() throws TerminGoException {
        return TerminGo.reset(TerminGoAction.ResetEmployees);
    }

    public static boolean resetServiceCategories() throws TerminGoException {
        return TerminGo.reset(TerminGoAction.ResetServiceCategories);
    }

    public static boolean resetServices() throws TerminGoException {
        return TerminGo.reset(TerminGoAction.ResetServices);
    }

    public static boolean resetDates() throws TerminGoException {
        return TerminGo.reset(TerminGoAction.ResetDates);
    }

    /**
     * Public overload that posts an options object and returns the reply as a new
     * ResetConfigurationOptions. It shares the name reset with the private action-only version,
     * and the argument type picks which one runs.
     */
    public static ResetConfigurationOptions reset(ResetConfigurationOptions rco) throws TerminGoException {
        List<TerminGoModel> rcos = new ArrayList<>();
        rcos.add(rco);
        if (HttpUtils.post(TerminGoAction.Reset, rcos, null)) {
            return new ResetConfigurationOptions(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Calls the single-argument HttpUtils.post, which takes only the action, with no body and no
     * parameters.
     */
    private static boolean reset(TerminGoAction action) throws TerminGoException {
        if (HttpUtils.post(action)) {
            return true;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }


    /**
     * Sends no parameters; each array element becomes a PackageModel, and a missing array yields
     * an empty list.
     */
    public static List<PackageModel> readPackages() throws TerminGoException {
        List<PackageModel> packages = new ArrayList<>();
        if (HttpUtils.get(TerminGoAction.GetPackages, null)) {
            JSONArray ja = HttpUtils.getArray();
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    PackageModel category = new PackageModel(jo);
                    packages.add(category);
                }
            }
            return packages;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Uses the GetPackageById action for both lookup kinds; only the key name changes with isRef.
     */
    public static PackageModel readPackage(long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }
        if (HttpUtils.get(TerminGoAction.GetPackageById, params)) {
            return new PackageModel(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * The reply array holds Service objects, not package models; a missing array gives an empty
     * list.
     */
    public static List<Service> readPackageServices(long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        List<Service> services = new ArrayList<>();
        if (HttpUtils.get(TerminGoAction.GetPackageServices, params)) {
            JSONArray ja = HttpUtils.getArray();
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    Service s = new Service(jo);
                    services.add(s);
                }
            }
            return services;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Accepts either reply shape: an array gives one PackageModel per element. When the array is
     * absent, a single reply object gives a one-element list.
     */
    public static List<PackageModel> createPackages(List<TerminGoModel> list) throws TerminGoException {
        if (HttpUtils.post(TerminGoAction.PostPackage, list, null)) {
            List<PackageModel> packages = new ArrayList<>();
            JSONArray ja = HttpUtils.getArray();
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    PackageModel pack = new PackageModel(jo);
                    packages.add(pack);
                }
            } else {
                JSONObject jo = HttpUtils.getData();
                if (jo != null) {
                    PackageModel pack = new PackageModel(jo);
                    packages.add(pack);
                }
            }
            return packages;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    public static boolean deletePackage(long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        if (HttpUtils.delete(TerminGoAction.DeletePackage, params)) {
            return true;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    public static boolean resetPackages() throws TerminGoException {
        return TerminGo.reset(TerminGoAction.ResetPackages);
    }

    /**
     * The id or ref key is a query parameter, and the caller's list is posted as the body. Each
     * reply element becomes a PackageServiceModel.
     */
    public static List<PackageServiceModel> createPackageServices(long id, boolean isRef, List<TerminGoModel> ps) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }
        if (HttpUtils.post(TerminGoAction.PostPackageServices, ps, params)) {
            List<PackageServiceModel> sModels = new ArrayList<>();
            JSONArray ja = HttpUtils.getArray();
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    PackageServiceModel psm = new PackageServiceModel(jo);
                    sModels.add(psm);
                }
            }
            return sModels;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * The package and the id or ref key go through put; the reply object is parsed into a new
     * PackageModel.
     */
    public static PackageModel updatePackage(PackageModel pack, long id, boolean isRef) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        List<TerminGoModel> packs = new ArrayList<>();
        packs.add(pack);

        if (HttpUtils.put(TerminGoAction.UpdatePackage, packs, params)) {
            return new PackageModel(HttpUtils.getData());
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }

    /**
     * Same as createPackageServices but through put with UpdatePackageServices; a missing reply
     * array yields an empty list.
     */
    public static List<PackageServiceModel> updatePackageServices(long id, boolean isRef, List<TerminGoModel> ps) throws TerminGoException {
        Map<String, String> params = new HashMap<>();
        if (isRef) {
            params.put("ref", String.valueOf(id));
        } else {
            params.put("id", String.valueOf(id));
        }

        if (HttpUtils.put(TerminGoAction.UpdatePackageServices, ps, params)) {
            List<PackageServiceModel> sModels = new ArrayList<>();
            JSONArray ja = HttpUtils.getArray();
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    PackageServiceModel psm = new PackageServiceModel(jo);
                    sModels.add(psm);
                }
            }
            return sModels;
        } else {
            throw new TerminGoException(HttpUtils.getFehlertext(), HttpUtils.getException());
        }
    }
}
