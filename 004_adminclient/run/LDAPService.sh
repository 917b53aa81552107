#!/bin/sh
# Stand-in for the LDAPService service's start script on this machine: records each request in
# services.log, keeps the state in LDAPService.running, and for "status NAME" prints NAME while running.
echo "LDAPService.sh $*" >> services.log
case "$1" in
  start) touch LDAPService.running ;;
  stop) rm -f LDAPService.running ;;
  status) [ -f LDAPService.running ] && echo "$2 running" ;;
esac
exit 0
