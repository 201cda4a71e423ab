-- The Xtreme sample database: built into SampleDatabases/Xtreme.jar by the build (ij).
CREATE TABLE Customer (
    Customer_ID INT PRIMARY KEY,
    Customer_Name VARCHAR(40) NOT NULL,
    City VARCHAR(30),
    Country VARCHAR(30)
);

CREATE TABLE Product (
    Product_ID INT PRIMARY KEY,
    Product_Name VARCHAR(40) NOT NULL,
    Price DECIMAL(10, 2)
);

CREATE TABLE Orders (
    Order_ID INT PRIMARY KEY,
    Customer_ID INT NOT NULL REFERENCES Customer (Customer_ID),
    Product_ID INT NOT NULL REFERENCES Product (Product_ID),
    Order_Date DATE,
    Quantity INT
);

INSERT INTO Customer VALUES
    (1, 'North Trail Sports', 'Denver', 'USA'),
    (2, 'Harbour Wheels', 'Halifax', 'Canada'),
    (3, 'Alpine Gear', 'Graz', 'Austria'),
    (4, 'Coastal Riders', 'Porto', 'Portugal');

INSERT INTO Product VALUES
    (1, 'Mountain Bike', 899.00),
    (2, 'Road Helmet', 45.50),
    (3, 'Gloves', 15.90);

INSERT INTO Orders VALUES
    (1, 1, 1, '2024-01-15', 2),
    (2, 2, 2, '2024-01-17', 5),
    (3, 3, 3, '2024-02-02', 10),
    (4, 1, 3, '2024-02-20', 4);
