@echo off
rem Registered by the settings to run at Windows start: starts the program from its own folder,
rem without a console window.
cd /d "%~dp0"
start "" javaw -jar target\TakeCareOfYourEyes.jar
