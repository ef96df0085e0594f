/*
 * Runs the client's calls once in the order they depend on each other. It initialises with the
 * back-end URL from the first argument, creates a store and logs in with that store's token. It
 * then creates a category, a service, an employee and a customer, each later record pointing at an
 * earlier one by the id the back end returned. Finally it books a date for today, reads today's
 * dates back and logs out. Each create call's return value replaces the local object, because only
 * the returned object carries the id assigned by the back end.
 */
import com.zallanor.termingo.TerminGo;
import com.zallanor.termingo.model.ContactData;
import com.zallanor.termingo.model.Customer;
import com.zallanor.termingo.model.DateModel;
import com.zallanor.termingo.model.Employee;
import com.zallanor.termingo.model.NewCustomer;
import com.zallanor.termingo.model.NewStoreModel;
import com.zallanor.termingo.model.Service;
import com.zallanor.termingo.model.ServiceCategory;
import com.zallanor.termingo.model.StoreModel;
import com.zallanor.termingo.model.TerminGoModel;

import java.util.Calendar;
import java.util.List;

/**
 * What a caller does: set up a store, log in, create a category, a service, an employee, a
 * customer and a date for that customer today, then read today's dates back.
 * Argument: the API url of the back end.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // args[0] must be present; with no argument the array access throws before any call is
        // made.
        TerminGo.init(args[0], "/termingo.properties");

        StoreModel store = new StoreModel();
        store.setTenantId("salon-example");
        store.setName("Salon Example");
        ContactData storeContact = new ContactData();
        storeContact.setCity("Berlin");
        store.setContact(storeContact);
        NewStoreModel newStore = TerminGo.initStore(store);
        // Every call after this one needs the session; before login, reads fail with a
        // not-logged-in error.
        TerminGo.login("salon-example", newStore.getAuthToken());

        ServiceCategory category = new ServiceCategory();
        category.setShortName("Hair");
        // One created category comes back per model sent, in the same order, so index 0 is the
        // category built above.
        category = TerminGo.createServiceCategorys(List.<TerminGoModel>of(category)).get(0);

        Service service = new Service();
        service.setShortName("Cut");
        // The category id only exists on the returned category, which is why the reassignment
        // above is needed.
        service.setCategoryId(category.getCategoryId());
        service = TerminGo.createService(service);

        Employee employee = new Employee();
        employee.setFirstName("Anna");
        employee.setLastName("Berg");
        employee = TerminGo.createEmployee(employee);

        NewCustomer newCustomer = new NewCustomer();
        newCustomer.setFirstName("Max");
        newCustomer.setLastName("Muster");
        Customer customer = TerminGo.createCustomers(List.<TerminGoModel>of(newCustomer)).get(0);

        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 12);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        // The clone gives end its own copy, so adding 30 minutes moves only end: start 12:00:00,
        // end 12:30:00 today.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 30);
        DateModel date = new DateModel();
        date.setDatetype(DateModel.Datetype.Event);
        date.setDescription(service.getShortName());
        date.setCustomerId(customer.getCustomerId());
        date.setEmployeeId(employee.getEmployeeId());
        date.setStart(start.getTime());
        date.setEnd(end.getTime());
        TerminGo.createDate(date);

        // Reading by a Calendar returns that day's dates with the customer filled in, which is why
        // getCustomer().getCurrent() can be read here. The date just booked for today is among
        // them.
        for (DateModel today : TerminGo.readDates(Calendar.getInstance())) {
            ContactData who = today.getCustomer().getCurrent();
            System.out.println("Date " + today.getDateId() + " at " + today.getStart() + ": "
                    + today.getDescription() + " for " + who.getFirstName() + " " + who.getLastName());
        }
        TerminGo.logout();
    }
}
