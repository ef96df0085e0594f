/*
 * Drives every TerminGo call against a local back end that is started once for the class and
 * stopped after the last test. Before each test, newTenant re-initialises the client, creates a
 * store for a fresh random tenant and logs in. As a result, every test starts logged in and sees
 * no records from other tests. Each test works through create, read, update, delete and reset for
 * one kind of record and checks the back end's answers. The static helpers at the end build
 * minimal models with only the fields a test needs.
 */
package com.zallanor.termingo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallanor.termingo.model.ContactData;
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
import com.zallanor.termingo.model.TimeSpanModel;
import com.zallanor.termingo.stub.BackendStub;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each job of TerminGo against the back-end stand-in, each test with its own tenant.
 */
class TerminGoTest {

    /**
     * Static because JUnit's BeforeAll and AfterAll methods are static here; one back end serves
     * every test.
     */
    private static BackendStub backend;
    /**
     * Set anew before each test; the random UUID means a tenant id never repeats across tests or
     * runs.
     */
    private String tenantId;
    /**
     * Keeps the answer of initStore, whose auth token is used again to log back in after logout or
     * a failed login.
     */
    private NewStoreModel store;

    @BeforeAll
    static void startBackend() throws Exception {
        backend = BackendStub.start(0);
    }

    @AfterAll
    static void stopBackend() {
        backend.stop();
    }

    @BeforeEach
    void newTenant() throws Exception {
        // init is repeated before every test, so a failed or changed init in one test never
        // carries over to the next.
        TerminGo.init(backend.getUrl(), "/termingo.properties");
        tenantId = "salon-" + UUID.randomUUID();
        StoreModel model = new StoreModel();
        model.setTenantId(tenantId);
        model.setName("Salon Test");
        ContactData contact = new ContactData();
        contact.setCity("Berlin");
        model.setContact(contact);
        store = TerminGo.initStore(model);
        // Logging in here means each test body starts with an open session.
        TerminGo.login(tenantId, store.getAuthToken());
    }

    @Test
    void sessionLogsInAndOutAndIsRefusedAfterLogout() throws Exception {
        String token = TerminGo.getAuthToken();
        // A session token exists right after login.
        assertFalse(token == null || token.isEmpty());
        assertTrue(TerminGo.logout());
        // After logout the back end refuses requests, and its text arrives in the exception
        // message after an "errorMessage: " prefix.
        TerminGoException refused = assertThrows(TerminGoException.class, TerminGo::readStore);
        assertTrue(refused.getMessage().contains("errorMessage: Not logged in or session ended."));
        // The same store token opens a new session, and that session gets a token different from
        // the one before.
        assertTrue(TerminGo.login(tenantId, store.getAuthToken()));
        assertNotEquals(token, TerminGo.getAuthToken());
    }

    @Test
    void loggerGetsEachRequestAndItsAnswer() throws Exception {
        List<String> messages = new ArrayList<>();
        Logger logger = Logger.getAnonymousLogger();
        // With parent handlers off, records reach only the handler below and are not also printed
        // by the root logger.
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
        // The finally block below puts the logger back to null even if readStore throws, so later
        // tests do not write into this list.
        TerminGo.setLogger(logger);
        try {
            TerminGo.readStore();
        } finally {
            TerminGo.setLogger(null);
        }
        // One call gives exactly two records: the request with method and full URL, then the
        // status and response body. The second assertTrue argument shows the actual line on
        // failure.
        assertEquals(2, messages.size());
        assertTrue(messages.get(0).startsWith("REQUEST: GET " + backend.getUrl() + "/store"), messages.get(0));
        assertTrue(messages.get(1).startsWith("RESPONSE: Status 200 DATA: {\"data\":"), messages.get(1));
    }

    @Test
    void storeIsInitialisedAndReadBack() throws Exception {
        assertFalse(store.getAuthToken().isEmpty());
        assertEquals(tenantId, store.getTenantId());
        // The answer of initStore already echoes the nested contact that was sent.
        assertEquals("Berlin", store.getContact().getCity());
        StoreModel read = TerminGo.readStore();
        assertEquals("Salon Test", read.getName());
        assertEquals(store.getStoreId(), read.getStoreId());
        assertEquals("Berlin", read.getContact().getCity());
        // A round trip through getAsJson and the StoreModel JSON constructor keeps the nested
        // contact.
        assertEquals("Berlin", new StoreModel(read.getAsJson()).getContact().getCity());
    }

    @Test
    void serviceCategories() throws Exception {
        // The hidden category is created, but it must not show up in reads whose flag is false.
        ServiceCategory old = category("Old", 13);
        old.setHidden(true);
        List<ServiceCategory> created = TerminGo.createServiceCategorys(List.of(category("Hair", 11), category("Nails", 12), old));
        assertEquals(3, created.size());
        // With false, hidden categories are left out and the rest come back in creation order.
        assertEquals(List.of("Hair", "Nails"), TerminGo.readServiceCategories(false).stream()
                .map(ServiceCategory::getShortName).collect(Collectors.toList()));
        int nailsId = created.get(1).getCategoryId();
        // With false the number is the category id; with true it is the integration id, so 11
        // finds the category created with integration id 11.
        assertEquals("Nails", TerminGo.readServiceCategory(nailsId, false).getShortName());
        assertEquals("Hair", TerminGo.readServiceCategory(11, true).getShortName());

        ServiceCategory change = new ServiceCategory();
        change.setLongName("Hair and styling");
        // The change carries only a long name, and the answer still shows the old short name, so
        // an update keeps fields that were not sent.
        ServiceCategory updated = TerminGo.updateServiceCategory(change, 11, true);
        assertEquals("Hair", updated.getShortName());
        assertEquals("Hair and styling", TerminGo.readServiceCategory(11, true).getLongName());

        // After deleting one, only one non-hidden category is left, because the hidden one is not
        // counted with false.
        assertTrue(TerminGo.deleteServiceCategory(nailsId, false));
        assertEquals(1, TerminGo.readServiceCategories(false).size());
        // Reset removes every category, hidden ones included, as the read with true shows.
        assertTrue(TerminGo.resetServiceCategories());
        assertTrue(TerminGo.readServiceCategories(true).isEmpty());
    }

    @Test
    void servicesWithSteps() throws Exception {
        Service cut = service("Cut");
        // A service can carry its steps when it is created, and each step gets its own nonzero id
        // back.
        cut.setSteps(List.of(step(1800)));
        Service created = TerminGo.createService(cut);
        assertNotEquals(0, created.getSteps().get(0).getStepId());
        Service color = TerminGo.createService(service("Color"));

        // The third flag expands steps: with false the steps are null rather than empty, with true
        // they are filled in.
        List<Service> plain = TerminGo.readServices(false, false, false);
        assertEquals(2, plain.size());
        assertNull(plain.get(0).getSteps());
        // The first service in the list is the one created first, and its step points back to it
        // by service id.
        StepModel readStep = TerminGo.readServices(false, false, true).get(0).getSteps().get(0);
        assertEquals(1800, readStep.getDuration());
        assertEquals(created.getServiceId(), readStep.getServiceId());
        assertEquals("Color", TerminGo.readService(color.getServiceId(), false).getShortName());

        Service change = new Service();
        change.setLongName("Colour and care");
        // The update sends only a long name, and the next read shows the short name unchanged.
        assertEquals("Colour and care", TerminGo.updateService(change, color.getServiceId(), false).getLongName());
        assertEquals("Color", TerminGo.readService(color.getServiceId(), false).getShortName());

        // The deleted service is not counted even with the first flag true, which only adds hidden
        // services.
        assertTrue(TerminGo.deleteService(color.getServiceId(), false));
        assertEquals(1, TerminGo.readServices(true, false, false).size());
        Service old = service("Old");
        old.setHidden(true);
        TerminGo.createService(old);
        // The hidden service is left out with the first flag false and counted with it true: 1
        // against 2.
        assertEquals(1, TerminGo.readServices(false, false, false).size());
        assertEquals(2, TerminGo.readServices(true, false, false).size());
        assertTrue(TerminGo.resetServices());
        assertTrue(TerminGo.readServices(true, false, false).isEmpty());
    }

    @Test
    void serviceRelationsAndSteps() throws Exception {
        Service cut = service("Cut");
        // The integration id lets the relation calls below address this service with the flag set
        // to true.
        cut.setIntegrationId(77);
        int serviceId = TerminGo.createService(cut).getServiceId();

        ServiceRelationModel shortHair = relation(3, TerminGoModel.HairLength.Short, 25.0);
        // The relation is created through the integration id, yet the answer reports the service's
        // own id together with the group, length, price and the duration of 1800 set by the
        // helper.
        ServiceRelationModel created = TerminGo.createServiceRelationModel(shortHair, 77, true);
        assertEquals(serviceId, created.getServiceId());
        assertEquals(25.0, created.getPrice());
        assertEquals(1800, created.getDuration());
        assertEquals(3, created.getGroupId());
        assertEquals(TerminGoModel.HairLength.Short, created.getLength());

        // Updating the same group and length changes that relation's price from 25.0 to 30.0.
        shortHair.setPrice(30.0);
        assertEquals(30.0, TerminGo.updateServiceRelationModel(shortHair, serviceId, false).getPrice());
        // This update names a group and length that have no relation yet, so it adds one. The read
        // then returns two prices, which shows the earlier update changed its relation in place.
        TerminGo.updateServiceRelationModel(relation(3, TerminGoModel.HairLength.Long, 45.0), serviceId, false);
        assertEquals(List.of(30.0, 45.0), TerminGo.readServiceRelations(77, true).stream()
                .map(ServiceRelationModel::getPrice).collect(Collectors.toList()));

        // A step can also be added to a service that already exists, addressed here by service id.
        StepModel step = TerminGo.createServiceStep(step(600), serviceId, false);
        assertNotEquals(0, step.getStepId());
        assertEquals(serviceId, step.getServiceId());
        // The service was created without steps, so the first expanded step is the one just added.
        Service read = TerminGo.readServices(false, true, true).get(0);
        assertEquals(step.getStepId(), read.getSteps().get(0).getStepId());
    }

    @Test
    void employeeGroups() throws Exception {
        EmployeeGroup stylists = TerminGo.createEmployeeGroup(group("Stylists"));
        TerminGo.createEmployeeGroup(group("Trainees"));
        assertNotEquals(0, stylists.getGroupId());
        assertEquals(2, TerminGo.readEmployeeGroups(false).size());

        // Updating with a whole group model changes the name and keeps the group id.
        EmployeeGroup updated = TerminGo.updateEmployeeGroup(group("Senior stylists"), stylists.getGroupId(), false);
        assertEquals("Senior stylists", updated.getName());
        assertEquals(stylists.getGroupId(), updated.getGroupId());

        // The deleted group stays away even with true, which only adds hidden groups.
        assertTrue(TerminGo.deleteEmployeeGroup(stylists.getGroupId(), false));
        assertEquals(List.of("Trainees"), TerminGo.readEmployeeGroups(true).stream()
                .map(EmployeeGroup::getName).collect(Collectors.toList()));
        // A hidden group is counted only when the flag is true: 1 against 2.
        EmployeeGroup old = group("Old");
        old.setHidden(true);
        TerminGo.createEmployeeGroup(old);
        assertEquals(1, TerminGo.readEmployeeGroups(false).size());
        assertEquals(2, TerminGo.readEmployeeGroups(true).size());
        assertTrue(TerminGo.resetEmployeeGroups());
        assertTrue(TerminGo.readEmployeeGroups(true).isEmpty());
    }

    @Test
    void employees() throws Exception {
        Employee anna = employee("Anna");
        // Both bounds are whole seconds, 1_700_000_000 s and one hour later, so they survive the
        // seconds-based time span format unchanged.
        TimeSpanModel retreat = new TimeSpanModel(new Date(1_700_000_000_000L), new Date(1_700_003_600_000L));
        // Retreats are a list of lists; here one outer entry holds one time span.
        anna.setRetreats(List.of(List.of(retreat)));
        int annaId = TerminGo.createEmployee(anna).getEmployeeId();
        Employee ben = employee("Ben");
        ben.setActive(false);
        int benId = TerminGo.createEmployee(ben).getEmployeeId();

        // The first flag adds inactive employees (1 against 2) and the second fills in retreats,
        // which are null when not asked for.
        List<Employee> active = TerminGo.readEmployees(false, false);
        assertEquals(1, active.size());
        assertNull(active.get(0).getRetreats());
        List<Employee> all = TerminGo.readEmployees(true, true);
        assertEquals(2, all.size());
        assertEquals(retreat.getStart(), all.get(0).getRetreats().get(0).get(0).getStart());

        assertEquals("Anna", TerminGo.readEmployee(annaId, false).getFirstName());
        // For the inactive employee readEmployee throws, while readEmployeePlain still returns the
        // back end's object, which the test casts to JSONObject.
        assertThrows(TerminGoException.class, () -> TerminGo.readEmployee(benId, false));
        assertEquals("Ben", ((JSONObject) TerminGo.readEmployeePlain(benId, false)).getString("firstName"));

        Employee change = employee("Anna");
        change.setLastName("Schmidt");
        // The update sends a whole employee model and gets back the changed last name.
        assertEquals("Schmidt", TerminGo.updateEmployee(change, annaId, false).getLastName());

        // After the delete, a read that includes inactive employees counts one.
        assertTrue(TerminGo.deleteEmployee(benId, false));
        assertEquals(1, TerminGo.readEmployees(true, false).size());
        assertTrue(TerminGo.resetEmployees());
        assertTrue(TerminGo.readEmployees(true, false).isEmpty());
    }

    @Test
    void customers() throws Exception {
        NewCustomer max = newCustomer("Max", "Muster", "max@example.org");
        // The integration id lets readCustomer find this customer with the flag set to true.
        max.setIntegrationId(501);
        max.setNotice("Allergy to ammonia");
        // Customers come back in the order sent, so index 0 is the first model in the list.
        List<Customer> created = TerminGo.createCustomers(List.of(max, newCustomer("Erika", "Mustermann", "erika@example.org")));
        assertEquals(2, created.size());
        Customer first = created.get(0);
        assertEquals("Max", first.getCurrent().getFirstName());
        assertEquals("max@example.org", first.getCustomer().getEmail());
        // The notice sent with the new customer comes back as customerNotice, and a customer just
        // created reports isNew.
        assertEquals("Allergy to ammonia", first.getCustomerNotice());
        assertTrue(first.isNew());
        int maxId = first.getCustomerId();
        assertEquals(maxId, TerminGo.readCustomer(501, true).getCustomerId());

        // The search ignores case. The upper-case surname finds only the second customer, because
        // the first customer's shorter surname does not contain the term.
        assertEquals(List.of("Erika"), TerminGo.searchCustomer("MUSTERMANN").stream()
                .map(c -> c.getCurrent().getFirstName()).collect(Collectors.toList()));
        // A null term finds every customer, as "*" does further down.
        assertEquals(2, TerminGo.searchCustomer(null).size());

        NewCustomer phone = new NewCustomer();
        phone.setPhone("030 1234");
        // With the last flag false, the update merges: the first name stays and the phone is
        // added.
        ContactData merged = TerminGo.updateCustomer(phone, maxId, false, false).getCurrent();
        assertEquals("Max", merged.getFirstName());
        assertEquals("030 1234", merged.getPhone());
        // With the last flag true, the update replaces the contact, so the first name that was not
        // sent becomes null.
        ContactData replaced = TerminGo.updateCustomer(phone, maxId, false, true).getCurrent();
        assertNull(replaced.getFirstName());
        assertEquals("030 1234", replaced.getPhone());

        assertTrue(TerminGo.deleteCustomer(created.get(1).getCustomerId(), false));
        assertEquals(1, TerminGo.searchCustomer("*").size());
    }

    @Test
    void dates() throws Exception {
        // The customer is created without an e-mail; only its id is needed to link the first date.
        int customerId = TerminGo.createCustomers(List.of(newCustomer("Max", "Muster", null))).get(0).getCustomerId();
        // Wednesday 2026-12-16; its week runs from Monday the 14th to Sunday the 20th.
        DateModel cut = TerminGo.createDate(date(16, DateModel.Datetype.Event, customerId));
        // The dates on the 16th and 18th fall in the week around the 16th; the one on the 21st
        // falls in the next week.
        TerminGo.createDate(date(18, DateModel.Datetype.Exemption, 0));
        TerminGo.createDate(date(21, DateModel.Datetype.Event, 0));

        // Reading by a Calendar finds the 10:00 date even though the Calendar says 8:00. The
        // result comes with the customer and an empty, not null, step list filled in.
        List<DateModel> wednesday = TerminGo.readDates(new GregorianCalendar(2026, Calendar.DECEMBER, 16, 8, 0));
        assertEquals(1, wednesday.size());
        assertEquals("Muster", wednesday.get(0).getCustomer().getCurrent().getLastName());
        // Steps are expanded here, which is why the list is empty rather than null.
        assertTrue(wednesday.get(0).getSteps().isEmpty());
        assertEquals(date(16, null, 0).getStart(), wednesday.get(0).getStart());

        // Week mode with type Any returns both kinds of date in the week and leaves out the 21st.
        ReadDatesParams week = new ReadDatesParams();
        week.setMode(DateModel.DateQueryMode.Week);
        week.setDay(new GregorianCalendar(2026, Calendar.DECEMBER, 16));
        week.setType(DateModel.DateQueryType.Any);
        assertEquals(List.of(16, 18), days(TerminGo.readDates(week)));
        // With type Exemption only the date on the 18th is left.
        week.setType(DateModel.DateQueryType.Exemption);
        assertEquals(List.of(18), days(TerminGo.readDates(week)));

        // Unlike readService, an unknown date id gives null rather than an exception.
        assertEquals(customerId, TerminGo.readDateById(cut.getDateId()).getCustomerId());
        assertNull(TerminGo.readDateById(9999));
        DateModel change = new DateModel();
        change.setDescription("Cut and blow-dry");
        // The update sends only a description and gets it back.
        assertEquals("Cut and blow-dry", TerminGo.updateDate(change, cut.getDateId(), false).getDescription());

        // The deleted date leaves the Event week empty; the 18th is not returned because it is an
        // Exemption.
        assertTrue(TerminGo.deleteDate(cut.getDateId(), false));
        week.setType(DateModel.DateQueryType.Event);
        assertTrue(TerminGo.readDates(week).isEmpty());
        // With deleted set, the deleted date on the 16th is read back, so a delete keeps the
        // record.
        week.setDeleted(true);
        assertEquals(List.of(16), days(TerminGo.readDates(week)));
        // Reset also removes deleted dates, so even the query with deleted set comes back empty.
        assertTrue(TerminGo.resetDates());
        assertTrue(TerminGo.readDates(week).isEmpty());
    }

    @Test
    void packagesAndTheirServices() throws Exception {
        // Package services refer to services by id as a string, so the numeric ids are converted
        // here.
        String cutId = String.valueOf(TerminGo.createService(service("Cut")).getServiceId());
        String colorId = String.valueOf(TerminGo.createService(service("Color")).getServiceId());
        PackageModel basic = pack("Basic");
        basic.setIntegrationId(900);
        List<PackageModel> created = TerminGo.createPackages(List.of(pack("Wedding"), basic));
        assertEquals(2, created.size());
        // getStaticId is the id that package calls use when their flag is false; integration id
        // 900 is used with true.
        int weddingId = created.get(0).getStaticId();
        assertEquals(2, TerminGo.readPackages().size());
        assertEquals("Basic", TerminGo.readPackage(900, true).getShortName());

        List<PackageServiceModel> added = TerminGo.createPackageServices(weddingId, false, List.of(packageService(cutId)));
        assertEquals(List.of(cutId), added.stream().map(PackageServiceModel::getServiceId).collect(Collectors.toList()));
        // The update replaces the package's whole service list, and the read returns the services
        // in the new order: the second-created service first, then the first.
        List<PackageServiceModel> replaced = TerminGo.updatePackageServices(weddingId, false,
                List.of(packageService(colorId), packageService(cutId)));
        assertEquals(2, replaced.size());
        assertEquals(List.of("Color", "Cut"), TerminGo.readPackageServices(weddingId, false).stream()
                .map(Service::getShortName).collect(Collectors.toList()));

        PackageModel change = new PackageModel();
        change.setDescription("For the big day");
        PackageModel updated = TerminGo.updatePackage(change, weddingId, false);
        assertEquals("For the big day", updated.getDescription());
        // Each update raises the package revision by exactly one.
        assertEquals(created.get(0).getRevision() + 1, updated.getRevision());

        // The package is deleted through its integration id, 900 with true.
        assertTrue(TerminGo.deletePackage(900, true));
        assertEquals(1, TerminGo.readPackages().size());
        assertTrue(TerminGo.resetPackages());
        assertTrue(TerminGo.readPackages().isEmpty());
    }

    @Test
    void resetClearsWhatItsFlagsName() throws Exception {
        // One record of each kind is created first, so the reset can show which kinds it clears
        // and which it keeps.
        TerminGo.createServiceCategorys(List.of(category("Hair", 0)));
        int serviceId = TerminGo.createService(service("Cut")).getServiceId();
        TerminGo.createServiceRelationModel(relation(1, TerminGoModel.HairLength.Short, 20.0), serviceId, false);
        TerminGo.createEmployee(employee("Anna"));
        DateModel date = date(16, DateModel.Datetype.Event, 0);
        // A nonzero state on the date lets the test see the date-state reset put it back to 0.
        date.setState(2);
        int dateId = TerminGo.createDate(date).getDateId();

        // Only three flags are set; every flag not given reads as false.
        ResetConfigurationOptions options = new ResetConfigurationOptions(
                new JSONObject().put("categories", true).put("serviceRelations", true).put("dateStates", true));
        ResetConfigurationOptions answer = TerminGo.reset(options);
        // The answer echoes exactly the flags that were set and reports the others as false.
        assertTrue(answer.isCategories() && answer.isServiceRelations() && answer.isDateStates());
        assertFalse(answer.isServices() || answer.isEmployees());

        // Categories and the service's relations are gone, while services, employees and the date
        // itself remain.
        assertTrue(TerminGo.readServiceCategories(true).isEmpty());
        assertTrue(TerminGo.readServiceRelations(serviceId, false).isEmpty());
        assertEquals(1, TerminGo.readServices(true, false, false).size());
        assertEquals(1, TerminGo.readEmployees(true, false).size());
        assertEquals(0, TerminGo.readDateById(dateId).getState());
    }

    @Test
    void errorsCarryTheCauseOrTheBackEndsMessage() throws Exception {
        // init throws for an empty URL and for a properties resource that does not exist.
        assertThrows(Exception.class, () -> TerminGo.init("", "/termingo.properties"));
        assertThrows(Exception.class, () -> TerminGo.init(backend.getUrl(), "/missing.properties"));
        // This init succeeds, and no usable session is left afterwards, as the not-logged-in error
        // below shows.
        TerminGo.init(backend.getUrl(), "/termingo.properties");

        TerminGoException wrongHash = assertThrows(TerminGoException.class, () -> TerminGo.login(tenantId, "wrong"));
        assertTrue(wrongHash.getMessage().startsWith("errorMessage: Unknown tenant or wrong hash."));
        TerminGoException notLoggedIn = assertThrows(TerminGoException.class, TerminGo::readStore);
        // This message comes from the client itself, without the "errorMessage: " prefix that the
        // back end's messages carry.
        assertEquals("Login ist noch nicht erfolgt.", notLoggedIn.getMessage());

        TerminGo.login(tenantId, store.getAuthToken());
        TerminGoException unknownId = assertThrows(TerminGoException.class, () -> TerminGo.readService(999, false));
        // An unknown id comes back as a back-end error that names the id.
        assertTrue(unknownId.getMessage().startsWith("errorMessage: No entry 999"), unknownId.getMessage());
        assertThrows(TerminGoException.class, () -> TerminGo.readCustomer(999, true));
    }

    private static ServiceCategory category(String name, long integrationId) {
        ServiceCategory category = new ServiceCategory();
        category.setShortName(name);
        category.setIntegrationId(integrationId);
        return category;
    }

    private static Service service(String name) {
        Service service = new Service();
        service.setShortName(name);
        return service;
    }

    private static StepModel step(int duration) {
        StepModel step = new StepModel();
        step.setDuration(duration);
        step.setMain(true);
        return step;
    }

    private static ServiceRelationModel relation(int groupId, TerminGoModel.HairLength length, double price) {
        ServiceRelationModel relation = new ServiceRelationModel();
        relation.setGroupId(groupId);
        relation.setLength(length);
        relation.setPrice(price);
        // A fixed duration of 1800 lets tests assert it on the relation that comes back.
        relation.setDuration(1800);
        return relation;
    }

    private static EmployeeGroup group(String name) {
        EmployeeGroup group = new EmployeeGroup();
        group.setName(name);
        return group;
    }

    private static Employee employee(String firstName) {
        Employee employee = new Employee();
        employee.setFirstName(firstName);
        return employee;
    }

    private static NewCustomer newCustomer(String firstName, String lastName, String email) {
        NewCustomer customer = new NewCustomer();
        customer.setFirstName(firstName);
        customer.setLastName(lastName);
        customer.setEmail(email);
        return customer;
    }

    /** A half-hour date at 10:00 on the given day of December 2026. */
    private static DateModel date(int day, DateModel.Datetype type, int customerId) {
        DateModel date = new DateModel();
        date.setDatetype(type);
        date.setCustomerId(customerId);
        date.setStart(new GregorianCalendar(2026, Calendar.DECEMBER, day, 10, 0).getTime());
        date.setEnd(new GregorianCalendar(2026, Calendar.DECEMBER, day, 10, 30).getTime());
        return date;
    }

    private static List<Integer> days(List<DateModel> dates) {
        List<Integer> days = new ArrayList<>();
        for (DateModel date : dates) {
            // The day of month is taken in the default zone, the same zone date() builds in, so a
            // 10:00 date on the 16th gives 16.
            Calendar start = Calendar.getInstance();
            start.setTime(date.getStart());
            days.add(start.get(Calendar.DAY_OF_MONTH));
        }
        return days;
    }

    private static PackageModel pack(String name) {
        PackageModel pack = new PackageModel();
        pack.setShortName(name);
        return pack;
    }

    private static PackageServiceModel packageService(String serviceId) {
        PackageServiceModel packageService = new PackageServiceModel();
        packageService.setServiceId(serviceId);
        return packageService;
    }
}
